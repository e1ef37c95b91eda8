/*
 * Stores values as JSON through one shared Gson and reads them back through read. A missing key
 * and JSON that fails to parse both give null, and the parse failure is logged. Writes use apply,
 * so the in-memory value changes at once and reaches disk later. Fixed keys serve the switch list,
 * hot words and hot rank.
 */
package core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.http.api.SwitchApi;
import com.http.apibean.SysConf;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Objects and lists kept as Gson JSON in the application's "sp_helper" preferences (the Context arguments only
 * name the app). An object is stored under its class's simple name.
 */
public class SpHelper {

    public static final String SWITCH_LIST = "switch_list";

    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Type type) {
        String json = sp().getString(key, null);
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (JsonParseException e) {
            AppLogger.log("====>> SpHelper " + key + " " + e.getMessage());
            return null;
        }
    }

    public static void saveSysConf(Context context, SysConf sysConf) {
        saveObject(context, sysConf);
    }

    /**
     * The key is the simple class name, so two classes with the same simple name share one entry.
     */
    public static <T> T getObject(Context context, Class<T> clazz) {
        return read(clazz.getSimpleName(), clazz);
    }

    public static void saveObject(Context context, Object object) {
        sp().edit().putString(object.getClass().getSimpleName(), gson.toJson(object)).apply();
    }

    public static void saveSwitchList(Context context, List<SwitchApi.Bean> list) {
        putList(SWITCH_LIST, list);
    }

    public static <T> List<T> getList(String key, Class<T> clazz) {
        // Elements are parsed as clazz through a parameterized List type. A new ArrayList comes
        // back, empty when nothing is stored or parsing fails.
        List<T> list = read(key, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void putList(String key, List<?> list) {
        sp().edit().putString(key, gson.toJson(list)).apply();
    }

    public static <T> List<T> getHotWordsList(Context context, Class<T> clazz) {
        return getList("hot_words", clazz);
    }

    public static void saveHotWordsList(Context context, List<?> list) {
        putList("hot_words", list);
    }

    public static <T> List<T> getHotRankList(Context context, Class<T> clazz) {
        return getList("hot_rank", clazz);
    }

    public static void saveHotRankList(Context context, List<?> list) {
        putList("hot_rank", list);
    }
}
