/*
 * Thin wrappers that forward the version name lookup and app relaunch to the utility library's
 * AppUtils.
 */
package core.lib.common.utils;

import com.blankj.utilcode.util.AppUtils;

public class AppHelper {

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static void relaunchApp() {
        AppUtils.relaunchApp();
    }
}
