/*
 * Gives Robolectric tests a stub API server plus helpers that drive the main looper and inspect
 * started activities, dialogs, toasts and views. Asynchronous app work is awaited by polling in
 * waitUntil, which waitForStart builds on. fetch calls the stub directly to get data the app would
 * have loaded on an earlier launch.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.model.HttpData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the stub server, one server per test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    /**
     * Points the app.host property at the stub and clears app.cloud before the class's tests run.
     */
    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        System.setProperty("app.host", server.baseUrl());
        System.clearProperty("app.cloud");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds, 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 10 s in nanoseconds, measured with nanoTime so wall-clock changes don't shorten or
        // stretch the wait.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling first runs callbacks that network threads posted since the last pass; the
            // condition is checked after that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws an AssertionError, which ends the loop.
            if (System.nanoTime() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity of that class (earlier starts of other classes are passed over). */
    protected static Intent waitForStart(Class<?> cls) {
        // The one-element array lets the lambda hand back its match, since a lambda may only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each nextStarted call removes an intent from the queue, so starts of other classes
            // are consumed and a later call cannot see them.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog was shown or the latest one was dismissed; earlier dialogs are
        // not checked.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static boolean toasted(String text) {
        // Idles first so toasts posted to the main looper have been shown; custom toasts using the
        // standard message view count as well as plain ones.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.showedCustomToast(text, android.R.id.message) || ShadowToast.showedToast(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under root, joined by "|". */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        // An invisible root yields "" for its whole subtree; visible texts "A" and "B" give
        // "A|B|", with a trailing bar.
        if (root.getVisibility() != View.VISIBLE) return "";
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append('|');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The laid-out row view at that adapter position. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 px measure and layout makes the list bind rows; a position not
        // laid out has no view holder, and the call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A server answer fetched the way the app asks for it, to seed the app's memory as an earlier launch would. */
    protected static <T> T fetch(String api, Type type) throws Exception {
        // Posts "{}" with a fixed Device-Id header and unwraps the HttpData envelope to its
        // result.
        Request request = new Request.Builder().url(server.baseUrl() + api).header("Device-Id", "test-device")
                .post(RequestBody.create("{}", MediaType.get("application/json"))).build();
        // try-with-resources closes the response once the body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            HttpData<T> data = new Gson().fromJson(response.body().string(), TypeToken.getParameterized(HttpData.class, type).getType());
            return data.getResult();
        }
    }
}
