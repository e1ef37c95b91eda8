/*
 * Path-based helpers that forward existence checks, deletion and directory creation to the utility
 * library's FileUtils.
 */
package core.lib.common.utils;

import com.blankj.utilcode.util.FileUtils;

public class FileHelper {

    public static boolean isFileExists(String path) {
        return FileUtils.isFileExists(path);
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }

    public static boolean createOrExistsDir(String path) {
        return FileUtils.createOrExistsDir(path);
    }
}
