// Stand-in for the Moqi ad SDK (not served by the registries): splash ad callbacks.
package com.moqi.sdk.callback;

public interface SplashAdCallBack {
    void onAdFail(int code, String msg);

    void onAdCached();

    void onAdComplete();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdSkipped();

    void onAdColseType(int type);
}
