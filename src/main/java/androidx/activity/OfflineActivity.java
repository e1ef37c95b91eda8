/*
 * Plays one downloaded video full screen, taking the entity from the launch intent, and records
 * how far playback got in the play history. onCreate builds the VideoView and sets the cutout mode
 * before setContentView. initView then picks the URL, assembles the controller components and
 * starts playback. invoke is the entry point and stores the entity under the extra key that
 * initView reads back. Lifecycle callbacks drive the rest: onPause saves history and pauses,
 * onResume resumes and onDestroy releases the player, while control-bar taps on fast-forward and
 * speed return through onClick.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.other.xgltable.XgloVideoDownloadEntity;
import com.widget.MineVideoController;
import com.widget.PlayVodControlView;
import com.widget.VideoFastView;

import app.dialog.SpeedPopup;
import app.util.history.PlayHistoryManager;
import app.util.entity.PlayHistoryRecord;
import app.util.UrlEncoder;
import core.manager.AppLogger;
import app.common.base.utils.StringUtils;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class OfflineActivity extends ParentActivity implements View.OnClickListener {
    private MineVideoController mController;
    private VideoView mVideoView;
    /**
     * Set in initView from the intent extra and read again by insertHistory; initView uses it at
     * once, so the activity must be started with that extra, as invoke does.
     */
    public XgloVideoDownloadEntity downloadEntity;

    /**
     * Puts the entity under "videoDownloadEntry", the same key initView reads with
     * getSerializableExtra.
     */
    public static void invoke(Context mContext, XgloVideoDownloadEntity mEntry) {
        Intent intent = new Intent(mContext, OfflineActivity.class);
        intent.putExtra("videoDownloadEntry", mEntry);
        mContext.startActivity(intent);
    }

    public void initView() {
        downloadEntity = (XgloVideoDownloadEntity) getIntent().getSerializableExtra("videoDownloadEntry");
        String playUrl;
        // A non-empty original URL wins: the source is passed URL-encoded as the src parameter to
        // the local port in BaseApplication.port, so its own ? and & cannot break the outer query.
        // Otherwise the entity's stored URL is played directly.
        if (!StringUtils.isEmpty(downloadEntity.getOrginal_url())) {
            // Play the downloaded stream through the local proxy server
            playUrl = "http://127.0.0.1:"+BaseApplication.port+"/resource.m3u8?src="+ UrlEncoder.encode(downloadEntity.getOrginal_url());
        }else {
            playUrl = downloadEntity.getUrl();
        }
        AppLogger.log("===================>>>> 播放地址 "+playUrl);
        // Full screen is entered before the URL and controller are attached; the controller is set
        // and start() is called only after every component has been added below.
        mVideoView.startFullScreen();
        mVideoView.setUrl(playUrl);
        mController = new MineVideoController(this);
        mController.addControlComponent(new CompleteView(this));
        mController.addControlComponent(new ErrorView(this));
        mController.addControlComponent(new PrepareView(this));
        TitleView titleView = new TitleView(this);
        View backView = titleView.findViewById(R.id.back);
        // The title bar's back arrow finishes the activity directly and does not pass through
        // onBackPressed.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(downloadEntity.getComplete_name());
        mController.addControlComponent(titleView);
        PlayVodControlView controlView = new PlayVodControlView(this);
        controlView.findViewById(R.id.ivFastForward).setOnClickListener(this);
        controlView.findViewById(R.id.tvSpeed).setOnClickListener(this);
        // The next-episode and episode-choice controls are made INVISIBLE, not GONE, so they keep
        // their space in the control bar.
        controlView.findViewById(R.id.ivNextSet).setVisibility(View.INVISIBLE);
        controlView.findViewById(R.id.tvChoiceSet).setVisibility(View.INVISIBLE);

        controlView.findViewById(R.id.fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoView.isFullScreen()) {
                    mVideoView.stopFullScreen();
                } else {
                    mVideoView.startFullScreen();
                }
            }
        });
        View total_time = controlView.findViewById(R.id.total_time);
        // The cast requires total_time to sit in a LinearLayout; the 16 dp right margin is
        // converted to pixels for the current screen density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) total_time.getLayoutParams();
        layoutParams.rightMargin = PlayerUtils.dp2px(this, 16);
        mController.addControlComponent(controlView);
        mController.addControlComponent(new GestureView(this));
        final VideoFastView videoFastView = new VideoFastView(this);
        mController.addControlComponent(videoFastView);
        // While speed is held, onSpeed remembers the current rate, jumps to 2.5x and shows the
        // fast indicator. onCancelSpeed restores the remembered rate: playing at 1.25x, a hold
        // gives 2.5x and release returns to 1.25x, not 1.
        mController.setOnSpeedListener(new MineVideoController.SpeedListener() {
            public float curSpeed = 1;

            @Override
            public void onSpeed() {
                curSpeed = mVideoView.getSpeed();
                mVideoView.setSpeed(2.5f);
                videoFastView.show();
            }

            @Override
            public void onCancelSpeed() {
                mVideoView.setSpeed(curSpeed);
                videoFastView.hide();
            }
        });
        mVideoView.setVideoController(mController);
        mVideoView.start();
    }

    /**
     * Writes a record only once playback is past position 0, so opening and leaving at once saves
     * nothing. Types 2, 3 and 4 are saved under the complete name and all others under the plain
     * name. The player supplies the current position and duration, and the entity supplies the
     * rest.
     */
    public void insertHistory() {
        if (mVideoView.getCurrentPosition() > 0) {
            PlayHistoryRecord record = new PlayHistoryRecord();
            record.setId(downloadEntity.getId());
            if (downloadEntity.getVideoType() == 2 || downloadEntity.getVideoType() == 4 || downloadEntity.getVideoType() == 3) {
                record.setName(downloadEntity.getComplete_name());
            } else {
                record.setName(downloadEntity.getName());
            }
            record.setCoverUrl(downloadEntity.getCoverUrl());
            record.setSource("");
            record.setVideoType(downloadEntity.getVideoType());
            record.setUrl(downloadEntity.getUrl());
            record.setTime(System.currentTimeMillis());
            record.setPosition(downloadEntity.getVideo_position());
            record.setCurrentPosition(mVideoView.getCurrentPosition());
            record.setDuration(mVideoView.getDuration());
            record.setTotal(downloadEntity.getTotal());
            PlayHistoryManager.getInstance().insert(record);
        }
    }

    /**
     * If the player does not consume back, the default handling runs. Separately, finish is called
     * whenever the controller is unlocked. So when the player consumes back and the controller is
     * locked, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
        if (!mController.isLocked()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivFastForward) {
            // Skips ahead 15 000 ms only when the target is before the end: at 100 000 ms in a 110
            // 000 ms video, the target of 115 000 is not below the duration, so no seek happens.
            long position = mVideoView.getCurrentPosition() + 15 * 1000;
            if (position < mVideoView.getDuration()) {
                mVideoView.seekTo(position);
            }
        } else if (id == R.id.tvSpeed) {
            // The popup gets the player and the tapped speed TextView and is placed at the
            // window's right edge.
            new SpeedPopup(this, mVideoView, (TextView) v).showAtLocation(v, Gravity.RIGHT, 0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The VideoView is created in code and becomes the whole content view. initView uses it,
        // so it must exist before initView runs.
        mVideoView = new VideoView(this);
        adaptCutoutAboveAndroidP();
        setContentView(mVideoView);
        initView();
    }

    // Let the video extend into the display cutout area
    private void adaptCutoutAboveAndroidP() {
        // layoutInDisplayCutoutMode exists only from API 28 on, so older versions keep the default
        // window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Frees the player when the activity goes away; history was already written in
            // onPause.
            mVideoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is saved before pausing, while the player still reports the live position.
        insertHistory();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }
}
