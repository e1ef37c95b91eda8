package com.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 快看 tab holding the short-video player. HomeActivity resumes and pauses it as tabs change.
 */
public class TikTokFg extends Fragment {

    public VideoView videoView;

    public TikTokFg() {
        super(R.layout.fg_tiktok);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.videoView);
    }

    // The tab calls can come before the view exists or after it is gone, so both check for it.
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
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }
}
