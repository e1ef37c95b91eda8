/*
 * Finishes every activity ActivityHelper tracks, closing the app's screens.
 */
package core.support.app.helper;

import core.lib.common.utils.ActivityHelper;

public class ExitHelper {

    public static void exit() {
        ActivityHelper.finishAllActivities();
    }
}
