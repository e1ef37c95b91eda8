/*
 * Forwards to BarUtils to switch the activity's status bar between light and dark icons and to set
 * its color.
 */
package core.support.app.helper;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarHelper {

    public static void setLightMode(Activity activity, boolean isLightMode) {
        BarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        BarUtils.setStatusBarColor(activity, color);
    }
}
