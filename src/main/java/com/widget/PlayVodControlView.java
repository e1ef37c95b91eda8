package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.example.administrator.zahbzayxy.yysp.R;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * 点播底部控制栏：在库的控制栏上加了快进、倍速、下一集和选集
 */
public class PlayVodControlView extends VodControlView {

    public PlayVodControlView(Context context) {
        super(context);
    }

    public PlayVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_play_vod_control;
    }
}
