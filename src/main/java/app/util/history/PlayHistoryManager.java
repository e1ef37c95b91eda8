/*
 * Keeps play history in SQLite, one row per record id, through a helper owned by a per-Application
 * singleton. insert writes every field of a PlayHistoryRecord and replaces any row with the same
 * id. It then stores the record's name, current position and id as the last watched video through
 * SpHelper.
 */
package app.util.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.BaseApplication;
import com.http.apibean.LastWatchVideo;

import app.util.entity.PlayHistoryRecord;
import core.manager.AppLogger;
import core.manager.SpHelper;

public class PlayHistoryManager {
    private static final String TABLE = "play_history";
    private static PlayHistoryManager instance;
    private final Context appContext;
    /**
     * Created in the constructor and closed by getInstance when the Application changes.
     */
    private final SQLiteOpenHelper helper;

    private PlayHistoryManager(Context context) {
        appContext = context;
        // Version 1 with an empty onUpgrade: the table is created once and never migrated.
        helper = new SQLiteOpenHelper(context, "play_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, coverUrl TEXT, source TEXT,"
                        + " videoType INTEGER, url TEXT, time INTEGER, position INTEGER, currentPosition INTEGER,"
                        + " duration INTEGER, total INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One manager per Application; a new Application gets a new one. */
    public static synchronized PlayHistoryManager getInstance() {
        Context app = BaseApplication.getInstance();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                // Closing the old helper releases its database before a new one is opened for the
                // new Application.
                instance.helper.close();
            }
            instance = new PlayHistoryManager(app);
        }
        return instance;
    }

    public long insert(PlayHistoryRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.getId());
        values.put("name", record.getName());
        values.put("coverUrl", record.getCoverUrl());
        values.put("source", record.getSource());
        values.put("videoType", record.getVideoType());
        values.put("url", record.getUrl());
        values.put("time", record.getTime());
        values.put("position", record.getPosition());
        values.put("currentPosition", record.getCurrentPosition());
        values.put("duration", record.getDuration());
        values.put("total", record.getTotal());
        // CONFLICT_REPLACE deletes any row with the same id and then inserts, so saving id 7 twice
        // leaves one row holding the second values; the call returns -1 on error.
        long rowId = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        AppLogger.log("====>> 保存播放记录 " + record.getName() + " " + record.getCurrentPosition());
        // Runs after the table write whatever its result, so the last-watched entry is updated
        // even when rowId is -1.
        SpHelper.saveObject(BaseApplication.getInstance(), new LastWatchVideo(record.getName(), record.getCurrentPosition(), record.getId()));
        return rowId;
    }
}
