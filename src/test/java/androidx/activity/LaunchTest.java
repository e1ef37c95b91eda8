/*
 * Covers the start screen, from a first launch with the consent dialog to later launches with a
 * splash ad, checking what the app stores, which activity it starts and which ad events it
 * reports. The server keeps every request path and every ad report body, and the tests count those
 * to see what the app sent. Tests that need consent already given store it first and run one cold
 * launch, so the init data and ad list exist before the launch under test. Tests that change
 * server data or system properties put them back in finally.
 */
package androidx.activity;

import android.widget.ImageView;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.http.apibean.AdResp;
import com.http.apibean.SysConf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import core.AppKeys;
import core.lib.common.utils.SpStore;
import core.manager.AppConfig;
import core.manager.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    /**
     * Counts ad reports for splash position "1" with the given sdk id and event type; the tests
     * expect type 1 once the splash shows, 2 after its click and 3 for an sdk load error.
     */
    private long reports(int sdkId, int type) {
        return server.reports().stream().filter(r -> r.get("position").getAsString().equals("1")
                && r.get("sdk_id").getAsInt() == sdkId && r.get("type").getAsInt() == type).count();
    }

    /** A cold launch with consent already given, up to the home screen. */
    private StartActivity coldLaunch() {
        // Returns the StartActivity so a caller can start a hot launch from it.
        StartActivity activity = launch(StartActivity.class);
        waitForStart(HomeActivity.class);
        return activity;
    }

    @Test
    public void firstLaunchAsksConsentThenStoresInitAndGoesHome() {
        launch(StartActivity.class);
        // Agreeing in the consent dialog lets init run and the home screen start.
        shownDialog().findViewById(R.id.tvAgree).performClick();
        waitForStart(HomeActivity.class);
        SpStore sp = SpStore.getInstance();
        assertTrue(sp.getBoolean(AppKeys.AGREE_PRIVACY, false));
        // The token comes from the init reply, which the server builds as tk_ followed by part of
        // a hash of the device.
        assertTrue(sp.getString(AppKeys.TOKEN, "").startsWith("tk_"));
        assertEquals("京ICP备00000000号-1", SpHelper.getObject(BaseApplication.getInstance(), SysConf.class).getBeian_number());
        assertTrue(AppConfig.instance.checkSwitch("14"));
        assertEquals(server.baseUrl(), EasyConfig.getInstance().getServer());
        assertNotEquals(server.baseUrl(), sp.getString(AppKeys.HOST_MAIN, ""));
        assertEquals(2, sp.getInt(AppKeys.OPEN_NUMBER, 1));
        assertNotNull(SpHelper.getObject(BaseApplication.getInstance(), AdResp.class));
    }

    @Test
    public void refusingConsentClosesEveryActivity() {
        StartActivity activity = launch(StartActivity.class);
        // Disagreeing finishes the start screen without storing consent.
        shownDialog().findViewById(R.id.tvDisagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SpStore.getInstance().getBoolean(AppKeys.AGREE_PRIVACY, false));
    }

    @Test
    public void cachedSelfServedSplashShowsReportsAndJumps() {
        SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
        // The cold launch stores the ad list, so the second StartActivity can show the self-served
        // splash from that cache.
        coldLaunch();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity second = controller.get();
        waitUntil(() -> second.flAdContainer.getChildCount() == 1 && ((ImageView) second.flAdContainer.getChildAt(0)).getDrawable() != null);
        waitUntil(() -> reports(1, 1) == 1);
        second.flAdContainer.getChildAt(0).performClick();
        // The server turns a relative jump URL into one under its base URL, and the click passes
        // that on as the url extra.
        assertEquals(server.baseUrl() + "page/ad_1.html", waitForStart(WebsiteActivity.class).getStringExtra("url"));
        waitUntil(() -> reports(1, 2) == 1);
        // Coming back from the web page through restart and resume is expected to move on to the
        // home screen.
        controller.pause().stop().restart().start().resume();
        waitForStart(HomeActivity.class);
    }

    @Test
    public void sdkSplashLoadErrorIsReportedAndGoesHome() {
        SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
        JsonObject splash = server.data().getAsJsonArray("ads").get(0).getAsJsonObject();
        try {
            // Each pass changes the first ad's sdk id, runs a cold launch that picks up the
            // changed list, then a second launch expected to try that splash; the counts expect
            // error reports for ids 2 and 3 but none for 99.
            for (int sdkId : new int[]{2, 3, 99}) {
                splash.addProperty("sdk_id", sdkId);
                coldLaunch();
                launch(StartActivity.class);
                waitForStart(HomeActivity.class);
            }
            waitUntil(() -> reports(2, 3) >= 1 && reports(3, 3) >= 1);
            assertEquals(0, reports(99, 3));
        } finally {
            // The sdk id goes back to 1 even on failure, since later requests read the same data
            // object.
            splash.addProperty("sdk_id", 1);
        }
    }

    @Test
    public void hotLaunchUsesTheAdConfigInMemory() {
        SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
        StartActivity cold = coldLaunch();
        // Requests made before this point are left out when checking that the hot launch did not
        // call init.
        int requests = server.requests().size();
        // invoke starts a hot launch from the cold one, and the intent it started is launched as
        // the hot activity.
        StartActivity.invoke(cold);
        StartActivity hot = launch(StartActivity.class, nextStarted());
        waitUntil(() -> hot.flAdContainer.getChildCount() == 1);
        advance(3000);
        waitForStart(HomeActivity.class);
        // The server stores paths without the leading slash, hence the match on api/app/init.
        assertFalse(server.requests().subList(requests, server.requests().size()).contains("api/app/init"));
    }

    @Test
    public void initFallsBackToTheCloudHostAfterThreeSeconds() {
        SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
        // The request host points at a local port where nothing is expected to answer, so init
        // fails; the server's cloud.txt answers with its base URL as the host to fall back to.
        System.setProperty("app.cloud", server.baseUrl() + "cloud.txt");
        EasyConfig.getInstance().setServer("http://127.0.0.1:9/");
        try {
            launch(StartActivity.class);
            // Three seconds is the wait after which init is expected to turn to the cloud host.
            advance(3000);
            waitForStart(HomeActivity.class);
            assertTrue(server.requests().contains("cloud.txt"));
            assertTrue(SpStore.getInstance().getString(AppKeys.TOKEN, "").startsWith("tk_"));
        } finally {
            System.clearProperty("app.cloud");
        }
    }
}
