package core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.http.api.SwitchApi;
import com.http.apibean.SysConf;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects and lists kept as Gson JSON in the "sp_helper" preferences. An object is stored under its
 * class's simple name.
 */
public class SpHelper {

    public static final String SWITCH_LIST = "switch_list";
    public static final String HOT_WORDS = "hot_words";
    public static final String HOT_RANK = "hot_rank";

    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : BaseApplication.getInstance();
        return c.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public static void saveSysConf(Context context, SysConf sysConf) {
        saveObject(context, sysConf);
    }

    public static <T> T getObject(Context context, Class<T> clazz) {
        String json = sp(context).getString(clazz.getSimpleName(), null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            AppLogger.log("====>> SpHelper getObject " + e.getMessage());
            return null;
        }
    }

    public static void saveObject(Context context, Object object) {
        if (object == null) {
            return;
        }
        sp(context).edit().putString(object.getClass().getSimpleName(), gson.toJson(object)).apply();
    }

    public static void saveSwitchList(Context context, List<SwitchApi.Bean> list) {
        putList(context, SWITCH_LIST, list);
    }

    public static <T> List<T> getList(String key, Class<T> clazz) {
        return getList(BaseApplication.getInstance(), key, clazz);
    }

    public static void putList(String key, List<?> list) {
        putList(BaseApplication.getInstance(), key, list);
    }

    public static <T> List<T> getHotWordsList(Context context, Class<T> clazz) {
        return getList(context, HOT_WORDS, clazz);
    }

    public static void saveHotWordsList(Context context, List<?> list) {
        putList(context, HOT_WORDS, list);
    }

    public static <T> List<T> getHotRankList(Context context, Class<T> clazz) {
        return getList(context, HOT_RANK, clazz);
    }

    public static void saveHotRankList(Context context, List<?> list) {
        putList(context, HOT_RANK, list);
    }

    private static <T> List<T> getList(Context context, String key, Class<T> clazz) {
        String json = sp(context).getString(key, null);
        List<T> list = null;
        if (json != null) {
            try {
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonParseException e) {
                AppLogger.log("====>> SpHelper getList " + e.getMessage());
            }
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static void putList(Context context, String key, List<?> list) {
        sp(context).edit().putString(key, gson.toJson(list == null ? new ArrayList<>() : list)).apply();
    }
}
