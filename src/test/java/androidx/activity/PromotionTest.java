/*
 * Follows the share tab to the invite records screen for three cases: a device with two records, a
 * device whose records the server has emptied, and an unreachable host. Without a known token, the
 * server picks records by the Device-Id header, so each case switches that default header.
 */
package androidx.activity;

import android.view.View;

import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromotionTest extends AppTestBase {

    @Test
    public void shareTabOpensTheUsersInviteRecords() {
        EasyConfig.getInstance().addHeader("Device-Id", "dev-invite");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.xglotab4.performClick();
        waitUntil(() -> home.findViewById(R.id.tvPromotionRecord) != null && home.findViewById(R.id.tvPromotionRecord).isShown());
        home.findViewById(R.id.tvPromotionRecord).performClick();
        PromotionRecordActivity records = launch(PromotionRecordActivity.class, waitForStart(PromotionRecordActivity.class));
        assertEquals("推广记录", records.tvTitle.getText().toString());
        waitUntil(() -> records.adapter.getData().size() == 2);
        assertEquals(View.GONE, records.tvEmpty.getVisibility());
        assertTrue(texts(row(records.recyclerView, 0)).contains("小明|2026-12-01 10:00:00|"));
        // The second row's avatar loads from the server, which makes relative pic paths absolute.
        waitUntil(() -> ((android.widget.ImageView) row(records.recyclerView, 1).findViewById(R.id.ivHead)).getDrawable() != null);
        records.findViewById(R.id.ivBack).performClick();
        assertTrue(records.isFinishing());

        // invites returns the server's live list for the device, first copying in the default
        // records, so clearing it leaves this device with none.
        server.invites("dev-none").clear();
        EasyConfig.getInstance().addHeader("Device-Id", "dev-none");
        PromotionRecordActivity none = launch(PromotionRecordActivity.class);
        waitUntil(() -> !none.isShowDialog());
        assertEquals(View.VISIBLE, none.tvEmpty.getVisibility());
        assertEquals(0, none.adapter.getData().size());

        // With an unreachable host, the test checks only that the loading dialog goes away.
        EasyConfig.getInstance().setServer("http://127.0.0.1:9/");
        PromotionRecordActivity offline = launch(PromotionRecordActivity.class);
        waitUntil(() -> !offline.isShowDialog());
    }
}
