/*
 * Playback control bar that keeps the library's VodControlView behavior but inflates it from this
 * app's own layout resource.
 */
package com.widget;

import android.content.Context;

import com.example.administrator.zahbzayxy.yysp.R;

import xyz.doikki.videocontroller.component.VodControlView;

public class PlayVodControlView extends VodControlView {

    public PlayVodControlView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_play_vod_control;
    }
}
