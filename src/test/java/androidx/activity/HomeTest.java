/*
 * Drives the home screen under Robolectric against the local API server, checking which tabs
 * appear, which fragment is visible, and what taps, bus events, the back key and a saved
 * last-watch record lead to. Tab sets depend on server switches and system config. The tests
 * therefore change the server's data, refetch it into the application or AppConfig, and in some
 * cases restore it in a finally block. Helpers read the tab bar as one joined string and find the
 * single visible fragment. The tests then poll with waitUntil for the expected page instead of
 * asserting it at once.
 */
package androidx.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.BaseApplication;
import com.event.HomeTabEvent;
import com.event.MineRedDot;
import com.example.administrator.zahbzayxy.yysp.R;
import com.fragment.HomeFg;
import com.fragment.TikTokFg;
import com.google.gson.reflect.TypeToken;
import com.http.api.AppInitApi;
import com.http.api.SwitchApi;
import com.http.apibean.AdResp;
import com.http.apibean.LastWatchVideo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import core.AppKeys;
import core.lib.common.utils.SpStore;
import core.manager.AppConfig;
import core.manager.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    /**
     * Reads every label in the tab bar, the parent of the first tab, as one string; the expected
     * values below list each label followed by a bar.
     */
    private static String tabs(HomeActivity home) {
        return texts((View) home.xglotab1.getParent());
    }

    /** The index of the one fragment shown. */
    private static int shown(HomeActivity home) {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // Stays -1 if every fragment is hidden; the assertion in the loop fails the test as soon
        // as a second visible fragment turns up, so any result also proves there is only one.
        int shown = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (!fragments.get(i).isHidden()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /**
     * Sets the status of each switch entry with this id in the server's live data, then fetches
     * the switch list again and installs it in AppConfig, because the server copies its current
     * data into each reply; the server change is not undone here.
     */
    private static void switches(String id, int status) throws Exception {
        server.data().getAsJsonArray("switches").forEach(s -> {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) s.getAsJsonObject().addProperty("status", status);
        });
        AppConfig.instance.setSwitchList(fetch("api/app/switch", new TypeToken<List<SwitchApi.Bean>>() { }.getType()));
    }

    /**
     * A stored token, switch 14 on and the fetched ad response are all in place before the
     * activity is built, so its first setup sees them.
     */
    @Test
    public void fiveTabsSwitchPagesFollowEventsAndOfferUpgrade() throws Exception {
        SpStore.getInstance().putString(AppKeys.TOKEN, "tk_home");
        switches("14", 1);
        BaseApplication.getInstance().setAdResp(fetch("api/app/ad", AdResp.class));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil(() -> shown(home) == 0);
        assertEquals("首页|排行|分类|分享|我的|", tabs(home));
        assertEquals(View.GONE, home.rlLastWatch.getVisibility());
        // Fragment indices follow the tab order: the second tab gives index 1, the mine event
        // index 4.
        home.xglotab2.performClick();
        waitUntil(() -> shown(home) == 1);
        // The mine tab is reached through the bus event rather than a click, which checks
        // HomeActivity's subscriber.
        EventBus.getDefault().post(new HomeTabEvent(HomeTabEvent.Companion.getTAB_MINE()));
        waitUntil(() -> shown(home) == 4);
        home.findViewById(R.id.tvMineCollect).performClick();
        // The default false in the lookup makes a missing isClick extra fail the check, not only a
        // false one.
        assertTrue(waitForStart(CollectActivity.class).getBooleanExtra("isClick", false));
        home.findViewById(R.id.tvMineSetting).performClick();
        waitForStart(SettingActivity.class);
        EventBus.getDefault().post(new MineRedDot(true));
        assertEquals(View.VISIBLE, home.xglotab5.findViewById(R.id.vTabDot).getVisibility());
        // A positive port shows the app's local server has started; PlayerTest builds its proxy
        // URLs on the same port.
        assertTrue(BaseApplication.port > 0);
        home.findViewById(R.id.btnFree).performClick();
        waitForStart(AllFreeActivity.class);
        // The upgrade dialog is awaited only after the clock has moved on by a second, and is
        // found by its text among the dialog's views.
        advance(1000);
        waitUntil(() -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("发现新版本 1.1.0"));
        waitUntil(() -> ((ImageView) home.flAdContainer.getChildAt(0)).getDrawable() != null);
        controller.pause().stop().destroy();
    }

    /**
     * Switch 1 on gives the three-tab set with the short-video fragment first; it is reset in
     * finally so later fetches get the normal tabs.
     */
    @Test
    public void tabSetsFollowAuditSwitchAndHideShare() throws Exception {
        switches("1", 1);
        try {
            HomeActivity audit = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals("快看|推广|我的|", tabs(audit));
            // Identity, not equality: the field must hold the very fragment the manager added
            // first.
            assertTrue(audit.tikTokFg == audit.getSupportFragmentManager().getFragments().get(0));
            assertTrue(audit.tikTokFg instanceof TikTokFg);
            audit.xglotab3.performClick();
            waitUntil(() -> shown(audit) == 2);
        } finally {
            switches("1", 0);
        }
        // The change reaches the activity only after the refetched init reply's system config is
        // installed in the application.
        server.data().getAsJsonObject("sys_conf").addProperty("hide_share", "1");
        try {
            AppInitApi.Bean init = fetch("api/app/init", AppInitApi.Bean.class);
            BaseApplication.getInstance().setSysConf(init.getSys_conf());
            HomeActivity four = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals("首页|排行|分类|我的|", tabs(four));
            assertTrue(four.getSupportFragmentManager().getFragments().get(0) instanceof HomeFg);
            // EventBus logs under this tag when an event has no subscriber or a subscriber throws,
            // so an empty log means the share event was handled quietly even with the share tab
            // gone.
            EventBus.getDefault().post(new HomeTabEvent(HomeTabEvent.Companion.getTAB_SHARE()));
            assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
        } finally {
            server.data().getAsJsonObject("sys_conf").addProperty("hide_share", "0");
        }
    }

    @Test
    public void lastWatchBannerOpensTheVideoAndHidesAfterSixSeconds() {
        // 62,000 ms is 62 seconds, so the banner is expected to read 00:01:02 after the name.
        SpHelper.saveObject(BaseApplication.getInstance(), new LastWatchVideo("深海营救", 62_000, 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("上次观看 深海营救  00:01:02", text(home.rlLastWatch, R.id.tvTitle));
        home.findViewById(R.id.tvContinue).performClick();
        // The started intent is launched as a real DataActivity to check the title it loads for
        // the video.
        DataActivity data = launch(DataActivity.class, waitForStart(DataActivity.class));
        waitUntil(() -> "深海营救".equals(data.tvTitle.getText().toString()));
        // Moving the clock six seconds is expected to hide the banner.
        advance(6000);
        assertEquals(View.GONE, home.rlLastWatch.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The same event is sent twice with no clock advance between, so the second press falls
        // inside the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(toasted("再按一次退出程序"));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
