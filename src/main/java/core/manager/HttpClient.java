/*
 * Runs GETs asynchronously on one shared OkHttpClient and calls back on OkHttp's worker thread.
 * Every HTTP status, errors included, reaches onSuccess, and onFailure gets only transport errors.
 * The response is closed when onSuccess returns, so the body must be read inside it.
 */
package core.manager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(Response response);

        void onFailure(IOException e);
    }

    public static void get(String url, HttpCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    callback.onSuccess(r);
                }
            }
        });
    }
}
