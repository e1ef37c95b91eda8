/*
 * Formats milliseconds as hh:mm:ss with negatives as zero, e.g. 3,725,000 gives "01:02:05";
 * getRemainTime counts down to AppConfig.endTime.
 */
package core.utils;

import java.util.Locale;

import core.manager.AppConfig;

public class TimeUtil {

    public static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getRemainTime() {
        return format(AppConfig.instance.endTime - System.currentTimeMillis());
    }
}
