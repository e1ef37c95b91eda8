// Stand-in for the EasyHttp library (not served by the registries): request callbacks, all on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {
    void onHttpStart(Call call);

    void onHttpSuccess(T result);

    void onHttpFail(Throwable throwable);

    void onHttpEnd(Call call);
}
