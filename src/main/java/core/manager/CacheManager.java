/*
 * Measures and empties the app's internal and external cache directories by walking each tree; the
 * directories themselves are kept.
 */
package core.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheManager {

    public static void clearAllCache(Context context) {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
    }

    /**
     * Deletes depth first and stops at the first failure, returning false and leaving the
     * remaining entries in place.
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static String getCacheSize(Context context) {
        // Bytes become KB, then each step divides by 1024 while the value is at least 1024:
        // 3,145,728 bytes give 3072 KB, then "3.0MB".
        double size = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024.0;
        String unit = "KB";
        for (String next : new String[]{"MB", "GB"}) {
            if (size >= 1024) {
                size /= 1024.0;
                unit = next;
            }
        }
        return String.format(Locale.US, "%.1f%s", size, unit);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.isDirectory()) {
            // Null counts as 0 and a plain file counts as its length.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
