/*
 * Serializes objects to JSON with one shared Gson instance reused across calls.
 */
package core.lib.common.utils;

import com.google.gson.Gson;

public class JsonPrinter {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
