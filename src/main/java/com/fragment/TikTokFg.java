/*
 * Page holding one VideoView. vodResume and vodpause resume or pause it, and onDestroyView
 * releases the player and clears the field.
 */
package com.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

import xyz.doikki.videoplayer.player.VideoView;

public class TikTokFg extends Fragment {

    public VideoView videoView;

    public TikTokFg() {
        super(R.layout.fg_tiktok);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.videoView);
    }

    // Tab changes can come before the view exists or after it is gone.
    public void vodResume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void vodpause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView.release();
        // Clearing the field makes later vodResume and vodpause calls do nothing until a new view
        // is created.
        videoView = null;
    }
}
