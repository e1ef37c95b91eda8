/*
 * Single app-wide store for typed key-value pairs, backed by the private shared preferences file
 * sp_store.
 */
package core.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.BaseApplication;

public class SpStore {

    private static final SpStore INSTANCE = new SpStore();

    public static SpStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call; Android returns the same cached instance for a given name within a
     * process.
     */
    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("sp_store", Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
