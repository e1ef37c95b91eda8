/*
 * Checks the shared activity behaviour through PackActivity: hosting the fragment named in the
 * intent, passing arguments to a new container, showing and hiding the loading dialog from the
 * main and other threads, the fade transition on start and a toast when offline.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.fragment.RankFg;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentTest extends AppTestBase {

    private static Fragment shownIn(PackActivity pack) {
        // The fragment placed in the container view, which PackActivity fills from the fragment
        // extra.
        return pack.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void containerScreenDialogFadeAndOfflineToast() throws Exception {
        Bundle args = new Bundle();
        args.putString("k", "v");
        Intent first = new Intent(BaseApplication.getInstance(), PackActivity.class).putExtra("fragment", RankFg.class.getName());
        PackActivity pack = launch(PackActivity.class, first);
        assertTrue(shownIn(pack) instanceof RankFg);
        // Without a bundle the fragment gets no arguments, not an empty bundle.
        assertNull(shownIn(pack).getArguments());

        pack.startContainerActivity(RankFg.class.getName(), args);
        PackActivity withArgs = launch(PackActivity.class, waitForStart(PackActivity.class));
        assertEquals("v", shownIn(withArgs).getArguments().getString("k"));

        pack.showDialog();
        pack.hideDialog();
        // The dialog calls also run off the main thread; join only ensures each call has returned,
        // so the visible state is then awaited.
        Thread show = new Thread(pack::showDialog);
        show.start();
        show.join();
        waitUntil(pack::isShowDialog);
        Thread hide = new Thread(pack::hideDialog);
        hide.start();
        hide.join();
        waitUntil(() -> !pack.isShowDialog());

        pack.startActivity(SettingActivity.class);
        waitForStart(SettingActivity.class);
        assertEquals(android.R.anim.fade_in, shadowOf(pack).getPendingTransitionEnterAnimationResourceId());

        // Checked first, so the later toast can only come from the launch with no network.
        assertFalse(toasted(pack.getString(R.string.str_network_bad)));
        ConnectivityManager cm = (ConnectivityManager) pack.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, yet the fragment is still expected
        // to show.
        shadowOf(cm).setActiveNetworkInfo(null);
        PackActivity offline = launch(PackActivity.class, first);
        assertTrue(toasted(pack.getString(R.string.str_network_bad)));
        assertTrue(shownIn(offline) instanceof RankFg);
    }
}
