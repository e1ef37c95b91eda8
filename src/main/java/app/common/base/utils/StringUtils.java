/*
 * Treats null and zero-length text alike as empty, so callers need no separate null check.
 */
package app.common.base.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
