/*
 * Writes messages to Logcat under one tag at info or debug level; a null message logs as "null".
 */
package core.manager;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
