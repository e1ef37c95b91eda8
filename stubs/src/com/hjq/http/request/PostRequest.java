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
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PostRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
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

    public void request(OnHttpListener<?> listener) {
        final OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        final Type type = resultType(listener);
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(EasyConfig.getInstance().getServer() + mApi.getApi());
        } catch (IllegalArgumentException e) {
            // no usable server address: fail without sending
            deliver(new Runnable() {
                @Override
                public void run() {
                    l.onHttpFail(e);
                    l.onHttpEnd(null);
                }
            });
            return;
        }
        builder.post(RequestBody.create(GSON.toJson(mApi), JSON));
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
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
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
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
                if (mOwner != null && mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                runnable.run();
            }
        });
    }

    /** The type argument of HttpCallbackProxy / OnHttpListener found on the listener's class or its supertypes. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supers.add(0, c.getGenericSuperclass());
            for (Type t : supers) {
                if (!(t instanceof ParameterizedType)) continue;
                ParameterizedType p = (ParameterizedType) t;
                if (p.getRawType() != HttpCallbackProxy.class && p.getRawType() != OnHttpListener.class) continue;
                Type arg = p.getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
            }
        }
        return Object.class;
    }
}
