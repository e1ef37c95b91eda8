package core.manager;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain async GET. Callbacks run on OkHttp's thread; the response is closed after onSuccess returns.
 */
public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(Response response);

        void onFailure(IOException e);
    }

    public static void get(String url, HttpCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    callback.onSuccess(response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
