// Stand-in for the EasyHttp library (not served by the registries): POSTs an api object as JSON with OkHttp and
// parses the answer with Gson into the listener's type argument; callbacks run on the main looper.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public final class PostRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mOwner;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IRequestApi mApi;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    /** listener is an anonymous HttpCallbackProxy subclass; its type argument is the type of the answer. */
    public void request(OnHttpListener<?> listener) {
        final OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        final Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(EasyConfig.getInstance().getServer() + mApi.getApi());
        } catch (IllegalArgumentException e) {
            finish(l, null, null, e); // no usable server address: fail without sending
            return;
        }
        builder.post(RequestBody.create(GSON.toJson(mApi), MediaType.get("application/json; charset=utf-8")));
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Call call = CLIENT.newCall(builder.build());
        // posted before enqueueing, so it always runs before the answer's callbacks
        deliver(new Runnable() {
            @Override
            public void run() {
                l.onHttpStart(call);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(l, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    Object result = GSON.fromJson(body.string(), type);
                    if (result == null) throw new IOException("empty response body");
                    finish(l, call, result, null);
                } catch (Exception e) {
                    finish(l, call, null, e);
                }
            }
        });
    }

    private void finish(OnHttpListener<Object> l, Call call, Object result, Throwable error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onHttpSuccess(result);
                } else {
                    l.onHttpFail(error);
                }
                l.onHttpEnd(call);
            }
        });
    }

    /** Runs on the main looper, unless the owner is destroyed by then. */
    private void deliver(Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOwner == null || mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) runnable.run();
            }
        });
    }
}
