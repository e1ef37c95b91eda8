/*
 * Checks that watching five reward ads unlocks a day without the other ads. The test seeds the ad
 * response from the stub and sets the free-period start. It then watches each slot's ad, checks
 * the slot's label and clickability, the stored list, an end time 24 hours after start, and that
 * only position "14" stays open. A new screen must keep the watched state until AppConfig.endTime
 * is in the past, then reset the slots.
 */
package androidx.activity;

import android.view.View;
import android.widget.TextView;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.http.apibean.AdResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import core.AppKeys;
import core.lib.common.utils.SpStore;
import core.manager.AppConfig;
import core.manager.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class AllFreeTest extends AppTestBase {

    /** Taps a slot and closes the reward ad it shows. */
    private static void watch(TextView slot) {
        // The tap opens the reward dialog, and the close label finishes the watch; with no dialog,
        // shownDialog gives null and the test fails.
        slot.performClick();
        for (View v : shownDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "关闭".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    @Test
    public void fiveWatchedRewardAdsGiveADayWithoutAds() throws Exception {
        BaseApplication.getInstance().setAdResp(fetch("api/app/ad", AdResp.class));
        long start = System.currentTimeMillis();
        SpStore.getInstance().putLong(AppKeys.FREE_START_KEY, start);
        ActivityController<AllFreeActivity> controller = Robolectric.buildActivity(AllFreeActivity.class).setup();
        AllFreeActivity a = controller.get();
        assertEquals("未完成", ((TextView) a.findViewById(R.id.tvremainTime)).getText().toString());
        for (int id : new int[]{R.id.tvOne, R.id.tvTwo,
                R.id.tvThree, R.id.tvFour,
                R.id.tvFive}) {
            TextView slot = a.findViewById(id);
            assertEquals("观看", slot.getText().toString());
            watch(slot);
            assertEquals("已观看", slot.getText().toString());
            assertFalse(slot.isClickable());
        }
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), SpHelper.getList(AppKeys.FREE_LIST_KEY, Integer.class));
        // 24 * 3600 * 1000 is 86,400,000 ms; the L makes the product a long.
        assertEquals(start + 24 * 3600 * 1000L, SpStore.getInstance().getLong(AppKeys.FREE_END_KEY, 0));
        assertFalse(AppConfig.instance.isAdOpen("10"));
        assertTrue(AppConfig.instance.isAdOpen("14"));
        TextView remain = a.findViewById(R.id.tvremainTime);
        advance(1000);
        String before = remain.getText().toString();
        // getRemainTime reads System.currentTimeMillis, so real time has to pass between the two
        // looper advances for the label to differ.
        Thread.sleep(1100);
        advance(1000);
        assertNotEquals(before, remain.getText().toString());
        controller.pause().stop().destroy();

        AllFreeActivity again = Robolectric.buildActivity(AllFreeActivity.class).setup().get();
        assertEquals("已观看", ((TextView) again.findViewById(R.id.tvThree)).getText().toString());
        // An end one millisecond in the past ends the free period for the next screen.
        AppConfig.instance.endTime = System.currentTimeMillis() - 1;
        AllFreeActivity after = Robolectric.buildActivity(AllFreeActivity.class).setup().get();
        assertEquals("观看", ((TextView) after.findViewById(R.id.tvThree)).getText().toString());
        assertTrue(AppConfig.instance.isAdOpen("10"));
    }
}
