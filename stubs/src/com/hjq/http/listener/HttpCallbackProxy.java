// Stand-in for the EasyHttp library (not served by the registries): a listener that forwards to another one
// (usually the activity); its type argument is the type the answer is parsed into.
package com.hjq.http.listener;

import okhttp3.Call;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallbackProxy<T> implements OnHttpListener<T> {
    private final OnHttpListener mListener;

    public HttpCallbackProxy(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onHttpStart(Call call) {
        if (mListener != null) mListener.onHttpStart(call);
    }

    @Override
    public void onHttpSuccess(T result) {
        if (mListener != null) mListener.onHttpSuccess(result);
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        if (mListener != null) mListener.onHttpFail(throwable);
    }

    @Override
    public void onHttpEnd(Call call) {
        if (mListener != null) mListener.onHttpEnd(call);
    }
}
