// Stand-in for the Sxwl ad SDK (not served by the registries): a splash ad with no ad to give, so loading always
// reports a load error.
package com.sxwl.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sxwl.ads.bean.SxwlError;
import com.sxwl.ads.listener.SxwlSdkSplashListener;
import com.sxwl.ads.req.SxwlSplashRequest;

public class SxwlSplash {
    private final SxwlSdkSplashListener mListener;

    public SxwlSplash(Activity activity, SxwlSplashRequest request, SxwlSdkSplashListener listener) {
        mListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoadError(new SxwlError(204, "no ad fill"), "sxwl");
            }
        });
    }
}
