/*
 * Drives the favourites screen against the stub, using a separate Device-Id per scenario so each
 * one sees its own server-side favourites. The first test enters edit mode and bulk-deletes two
 * rows. It then removes the last row through the row's sheet, checking the list, the right title,
 * and that the server holds [3] and then nothing. The second test checks that a row tap opens the
 * video only when isClick is true and shows a toast otherwise. It also checks that an empty list
 * shows the empty text and a blank right title.
 */
package androidx.activity;

import android.content.Intent;
import android.view.View;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectTest extends AppTestBase {

    private static ActivityController<CollectActivity> open(String device, boolean isClick) {
        // The header is set on the shared EasyConfig, so it applies to the requests of the screen
        // opened next; isClick travels as an intent extra.
        EasyConfig.getInstance().addHeader("Device-Id", device);
        return Robolectric.buildActivity(CollectActivity.class, new Intent(BaseApplication.getInstance(), CollectActivity.class).putExtra("isClick", isClick)).setup();
    }

    @Test
    public void editBulkDeleteAndSheetDeleteReachTheServer() {
        ActivityController<CollectActivity> controller = open("dev-collect", true);
        CollectActivity c = controller.get();
        waitUntil(() -> c.adapter.getData().size() == 3);
        // The replacements drop the "|⋮" piece and a leading "|", so only the title and episode
        // label are compared.
        assertEquals("深海营救|全1集|", texts(row(c.rvCollect, 0)).replace("|⋮", "").replaceAll("^\\|", ""));
        assertEquals("编辑", c.rightTitle.getText().toString());
        assertEquals(View.GONE, row(c.rvCollect, 0).findViewById(R.id.cbCollect).getVisibility());
        c.rightTitle.performClick();
        assertEquals("取消", c.rightTitle.getText().toString());
        assertEquals(View.VISIBLE, row(c.rvCollect, 0).findViewById(R.id.cbCollect).getVisibility());
        // In edit mode a row tap selects the row, and with two rows selected the right title
        // changes label.
        row(c.rvCollect, 0).performClick();
        row(c.rvCollect, 1).performClick();
        assertEquals("删除", c.rightTitle.getText().toString());
        c.rightTitle.performClick();
        assertEquals(1, c.adapter.getData().size());
        assertEquals("编辑", c.rightTitle.getText().toString());
        // Deletes reach the server asynchronously, so the check polls until only id 3 remains.
        waitUntil(() -> server.favourites("dev-collect").equals(Collections.singletonList(3)));

        row(c.rvCollect, 0).findViewById(R.id.ivMore).performClick();
        assertEquals("取消收藏：长夜追凶", text(shownDialog().getWindow().getDecorView(), R.id.tvDelete));
        shownDialog().findViewById(R.id.tvDelete).performClick();
        assertEquals(View.VISIBLE, c.tvEmpty.getVisibility());
        waitUntil(() -> server.favourites("dev-collect").isEmpty());
        c.finish();
        controller.destroy();
    }

    @Test
    public void rowTapOpensTheVideoOrToastsAndEmptyListShowsEmptyText() {
        CollectActivity c = open("dev-open", true).get();
        waitUntil(() -> c.adapter.getData().size() == 3);
        row(c.rvCollect, 1).performClick();
        // In the stub data, row 1 carries vodId 2.
        assertEquals(2, waitForStart(DataActivity.class).getIntExtra("vodId", 0));
        CollectActivity stopped = open("dev-open", false).get();
        waitUntil(() -> stopped.adapter.getData().size() == 3);
        row(stopped.rvCollect, 0).performClick();
        assertTrue(toasted("当前APP已停止使用，请下载新版APP观看本片"));
        // This device's server list is emptied first, so the screen loads no rows.
        server.favourites("dev-none").clear();
        CollectActivity empty = open("dev-none", true).get();
        // With no rows to count, the wait ends once the screen stops reporting a shown dialog.
        waitUntil(() -> !empty.isShowDialog());
        assertEquals(View.VISIBLE, empty.tvEmpty.getVisibility());
        assertEquals("", empty.rightTitle.getText().toString());
        assertEquals(Arrays.asList(), server.favourites("dev-none"));
    }
}
