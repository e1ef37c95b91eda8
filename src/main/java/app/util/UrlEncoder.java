/*
 * URL-encodes a string through the utility library's EncodeUtils.
 */
package app.util;

import com.blankj.utilcode.util.EncodeUtils;

public class UrlEncoder {
    public static String encode(String value) {
        return EncodeUtils.urlEncode(value);
    }
}
