/*
 * Reacts to connectivity change broadcasts by logging and warning the user when the device has
 * lost its network; a regained connection produces no message.
 */
package com.sevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppLogger;

public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action is ignored, so registering this receiver for more actions has no
        // effect.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Reads the current state from NetworkUtils rather than from the intent extras.
        if (!NetworkUtils.isConnected()) {
            AppLogger.log("====>> 网络已断开");
            ToastUtils.showShort(context.getString(R.string.str_network_bad));
        }
    }
}
