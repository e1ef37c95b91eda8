// Stand-in for the Sxwl ad SDK (not served by the registries): splash ad callbacks.
package com.sxwl.ads.listener;

import com.sxwl.ads.bean.SxwlError;

public interface SxwlSdkSplashListener {
    void onLoadSuccess(String engineType);

    void onLoadError(SxwlError error, String engineType);

    void onClosed();

    void onClicked();

    void onShow();
}
