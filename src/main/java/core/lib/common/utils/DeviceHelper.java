/*
 * Returns a device id string: ANDROID_ID when it is available, otherwise a random id created once
 * and kept.
 */
package core.lib.common.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.BaseApplication;

import java.util.UUID;

public class DeviceHelper {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback id lives in preferences under device_id, so later calls return the same
        // 32-character hex value until app data is cleared.
        id = SpStore.getInstance().getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpStore.getInstance().putString("device_id", id);
        }
        return id;
    }
}
