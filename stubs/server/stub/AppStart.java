/*
 * Stand-in for the Android host (a device running the app): it starts the stub API server, points the app's host
 * setting at it, creates the manifest's launcher activity under Robolectric, follows each activity the app starts
 * and prints what every screen (and any dialog over it) shows. Taps on texts given in -Dtaps (default 同意) are
 * made when such a text is on screen. -Dlaunches=2 (the default) launches twice: the second launch shows the splash
 * ad cached by the first. Run it with the start command in README.md; it is not a test.
 */
package stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "同意").split(",")));
    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("app.host", server.baseUrl());
        com.hjq.http.EasyConfig.getInstance().setServer(server.baseUrl());
        System.out.println("==== stub server at " + server.baseUrl());
        int launches = Integer.parseInt(System.getProperty("launches", "2"));
        for (int i = 1; i <= launches; i++) {
            System.out.println("==== launch " + i);
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            for (int step = 0; step < 60; step++) {
                pump();
                show(activity);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("---- start " + cls.getSimpleName());
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                    if (!(activity instanceof StartActivity)) {
                        for (int j = 0; j < 10; j++) pump();
                        show(activity);
                        break;
                    }
                }
            }
        }
        server.stop();
    }

    /** Lets the app's network threads answer and the main looper run what they posted, 200 ms at a time. */
    private void pump() throws InterruptedException {
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void show(Activity activity) {
        List<String> lines = new ArrayList<>();
        List<View> clickable = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines, clickable);
        String screen = activity.getClass().getSimpleName() + ": " + String.join(" | ", lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.clear();
            clickable.clear();
            collect(dialog.getWindow().getDecorView(), lines, clickable);
            screen += "\n  dialog: " + String.join(" | ", lines);
        }
        if (!screen.equals(lastScreen)) {
            System.out.println(screen);
            lastScreen = screen;
        }
        for (View v : clickable) {
            String text = ((TextView) v).getText().toString();
            if (!taps.isEmpty() && taps.get(0).equals(text)) {
                taps.remove(0);
                System.out.println("---- tap " + text);
                v.performClick();
                return;
            }
        }
    }

    private void collect(View view, List<String> lines, List<View> clickable) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
            clickable.add(view);
        } else if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null && d.getIntrinsicWidth() > 0) lines.add("[image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines, clickable);
        }
    }
}
