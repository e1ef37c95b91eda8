/*
 * Exercises the search screen: hot words and an ad fetched beforehand, typed suggestions, results
 * split into type tabs, and search history kept both in the view and in a database. A second test
 * turns on a server switch so that hot ranking blocks appear as tabs. The results helper selects a
 * result tab and reads the vod ids its page lists once that page has loaded or shows its empty
 * view.
 */
package androidx.activity;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.fragment.SearchContentListFg;
import com.google.gson.reflect.TypeToken;
import com.http.api.SwitchApi;
import com.http.api.WordsRecommendApi;
import com.http.apibean.AdResp;
import com.http.apibean.BlockBean;
import com.http.apibean.VideoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.util.db.HistoryDbHelper;
import core.manager.AppConfig;
import core.manager.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    /** The vod ids listed on result tab i once its page has loaded. */
    private static List<Integer> results(SearchvodActivity s, int i) {
        // The helper waits on the page itself because a selected tab is not filled at once.
        s.viewPagerResult.setCurrentItem(i);
        SearchContentListFg[] page = new SearchContentListFg[1];
        // Pages are found by the tag FragmentPagerAdapter gives them, the switcher prefix plus
        // pager id and position; the one-element array lets the lambda keep the fragment it found,
        // and a visible empty view also ends the wait.
        waitUntil(() -> (page[0] = (SearchContentListFg) s.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPagerResult + ":" + i)) != null && page[0].adapter != null
                && (page[0].adapter.getData().size() > 0 || page[0].tvEmpty.getVisibility() == View.VISIBLE));
        List<Integer> ids = new ArrayList<>();
        for (VideoEntity v : page[0].adapter.getData()) ids.add(v.getVod_id());
        return ids;
    }

    @Test
    public void suggestionsResultsByTypeHotWordsAndHistory() throws Exception {
        // Building the home screen fetches the hot words into storage, which the search screen
        // reads; four are expected.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> SpHelper.getHotWordsList(BaseApplication.getInstance(), WordsRecommendApi.Bean.class).size() == 4);
        BaseApplication.getInstance().setAdResp(fetch("api/app/ad", AdResp.class));
        SearchvodActivity s = launch(SearchvodActivity.class);
        assertEquals(4, s.hotSearchAdapter.getData().size());
        waitUntil(() -> ((ImageView) s.rlAdContainer.getChildAt(0)).getDrawable() != null);
        assertEquals(4, s.rvHotSearch.getChildCount());
        s.etSearch.setText("海");
        advance(100);
        waitUntil(() -> s.suggestAdapter.getData().size() == 3);
        CharSequence first = ((android.widget.TextView) row(s.rvSuggest, 0).findViewById(R.id.tvSuggestName)).getText();
        // The first suggestion is expected to carry exactly one foreground colour span.
        assertEquals(1, ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class).length);
        s.tvSearch.performClick();
        assertEquals(View.VISIBLE, s.llResult.getVisibility());
        assertEquals("全部", s.tabResult.getTabAt(0).getText().toString());
        assertEquals("动漫", s.tabResult.getTabAt(4).getText().toString());
        // Tab 0 lists every match for the keyword; the other tabs keep one type each, and tab 3
        // has none.
        assertEquals(3, results(s, 0).size());
        assertEquals(List.of(4), results(s, 1));
        assertEquals(List.of(1), results(s, 2));
        assertEquals(List.of(), results(s, 3));
        assertEquals(List.of(10), results(s, 4));
        // Tapping the stored word leaves a single history entry, both in the view and in the
        // database.
        s.flSearchHistory.getChildAt(0).performClick();
        assertEquals(1, s.flSearchHistory.getChildCount());
        assertEquals(1, HistoryDbHelper.getInstance().queryAll().size());

        row(s.rvHotSearch, 0).performClick();
        assertEquals(1, waitForStart(DataActivity.class).getIntExtra("vodId", 0));
        SearchvodActivity again = launch(SearchvodActivity.class);
        // The newest word comes first: the word from the hot search tap, then the typed one.
        assertEquals("深海营救|海|", texts(again.flSearchHistory));
        again.findViewById(R.id.tvDelete).performClick();
        shownDialog().findViewById(R.id.tvSure).performClick();
        assertEquals(0, again.flSearchHistory.getChildCount());
        assertTrue(HistoryDbHelper.getInstance().queryAll().isEmpty());
        // With no text in the field, the search button is expected to close the screen.
        again.tvSearch.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void hotRankBlocksBecomeTabsWhenTheSwitchIsOn() throws Exception {
        // Switch index 3 is on only for the fetch; AppConfig keeps the fetched list, so resetting
        // the server data in finally does not undo it for this screen.
        server.data().getAsJsonArray("switches").get(3).getAsJsonObject().addProperty("status", 1);
        try {
            AppConfig.instance.setSwitchList(fetch("api/app/switch", new TypeToken<List<SwitchApi.Bean>>() { }.getType()));
        } finally {
            server.data().getAsJsonArray("switches").get(3).getAsJsonObject().addProperty("status", 0);
        }
        SearchvodActivity s = launch(SearchvodActivity.class);
        // Two ranking blocks from the server become tabs, are stored through SpHelper and replace
        // the hot search list.
        waitUntil(() -> s.tabHotRank.getTabCount() == 2);
        assertEquals("新片榜", s.tabHotRank.getTabAt(1).getText().toString());
        assertEquals(2, SpHelper.getHotRankList(s, BlockBean.class).size());
        assertEquals(View.GONE, s.llHotSearch.getVisibility());
    }
}
