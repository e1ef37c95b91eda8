/*
 * Stores search keywords with a timestamp in a one-table SQLite database, reached through a single
 * shared helper tied to the current Application. getInstance builds or replaces that helper, and
 * queryAll, insert and deleteAll then read, append and clear the rows.
 */
package app.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.BaseApplication;
import com.other.xgltable.XgloSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import core.manager.AppLogger;

public class HistoryDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "search_history";
    private static HistoryDbHelper instance;
    private final Context appContext;

    private HistoryDbHelper(Context context) {
        // Database version 1; onUpgrade does nothing, so the table is only ever created, never
        // altered.
        super(context, "search_history.db", null, 1);
        appContext = context;
    }

    /** One helper per Application; a new Application gets a new helper. */
    public static synchronized HistoryDbHelper getInstance() {
        Context app = BaseApplication.getInstance();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                // The old helper is closed before it is dropped, so its database connection is not
                // left open.
                instance.close();
            }
            instance = new HistoryDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id auto-increments and gives insertion order; keyword is not unique, so repeated
        // searches add separate rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<XgloSearchHistoryEntity> queryAll() {
        List<XgloSearchHistoryEntity> list = new ArrayList<>();
        // Rows come back oldest first by _id. Try-with-resources closes the cursor, and an empty
        // table yields an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"keyword", "time"}, null, null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                XgloSearchHistoryEntity entity = new XgloSearchHistoryEntity();
                entity.setKeyword(cursor.getString(0));
                entity.setTime(cursor.getLong(1));
                list.add(entity);
            }
        }
        return list;
    }

    public long insert(XgloSearchHistoryEntity entity) {
        ContentValues values = new ContentValues();
        values.put("keyword", entity.getKeyword());
        values.put("time", entity.getTime());
        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = getWritableDatabase().insert(TABLE, null, values);
        AppLogger.log("====>> 保存搜索记录 " + entity.getKeyword() + " id=" + id);
        return id;
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
