/*
 * Video controller that reports a long press as the start of a speed-up and the finger's release
 * as its end, both through a single SpeedListener. isSpeeding pairs the two calls, so each onSpeed
 * is followed by at most one onCancelSpeed.
 */
package com.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import core.manager.AppLogger;

import xyz.doikki.videocontroller.StandardVideoController;

public class MineVideoController extends StandardVideoController {

    public interface SpeedListener {
        void onSpeed();

        void onCancelSpeed();
    }

    private SpeedListener speedListener;
    private boolean isSpeeding;

    public MineVideoController(Context context) {
        super(context);
    }

    public void setOnSpeedListener(SpeedListener listener) {
        this.speedListener = listener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // The isSpeeding check stops repeated long presses from calling onSpeed again before
        // release. Without a listener, nothing starts.
        if (speedListener != null && !isSpeeding) {
            AppLogger.log("====>> 长按倍速");
            isSpeeding = true;
            speedListener.onSpeed();
        }
    }

    // 控制器把自己设为触摸监听，所有落在控制器上的事件都先到这里，松手时结束倍速
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action drops the pointer index bits. A second finger lifting gives
        // ACTION_POINTER_UP, so speeding lasts until the last finger leaves.
        int action = event.getActionMasked();
        if (isSpeeding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            AppLogger.log("====>> 取消倍速");
            isSpeeding = false;
            if (speedListener != null) {
                speedListener.onCancelSpeed();
            }
        }
        // The event always goes on to the base controller, whether or not speeding ended.
        return super.onTouch(v, event);
    }
}
