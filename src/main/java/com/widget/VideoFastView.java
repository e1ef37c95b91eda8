/*
 * Overlay for the video player that shows a centered label while fast playback is on. It plugs
 * into the controller as a component but ignores every player callback, so it appears and
 * disappears only through show and hide.
 */
package com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.zahbzayxy.yysp.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

public class VideoFastView extends FrameLayout implements IControlComponent {

    public VideoFastView(Context context) {
        super(context);
        TextView tvFast = new TextView(context);
        tvFast.setText(R.string.widget_fast_playing);
        tvFast.setTextColor(Color.WHITE);
        tvFast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvFast.setBackgroundResource(R.drawable.bg_video_fast);
        // Converts dp to pixels. At density 3 the padding becomes 48 px on the sides and 24 px top
        // and bottom; the int cast truncates any fraction.
        float dp = getResources().getDisplayMetrics().density;
        tvFast.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
        addView(tvFast, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so nothing shows until show is called.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // Returning itself lets the controller add this frame as the component's view.
        return this;
    }

    /**
     * Left empty, so controller visibility changes do not touch this overlay.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
