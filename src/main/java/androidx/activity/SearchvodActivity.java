/*
 * Drives a video search screen with a text box that offers live suggestions, a row of past-search
 * chips kept in a local database, a hot section and a five-tab result pager. Each edit updates
 * keyword and, after a 100 ms debounce, sends a suggestion request whose reply fills the
 * suggestion list. A search can start from the button, the keyboard action, a suggestion, a
 * history chip or a hot word; most of these set searchWord, record it as history and call
 * startSearch, which rebuilds the result pages for that word. The button label written by the text
 * watcher decides whether a tap submits or closes the screen. The SEARCHRANK flag chooses between
 * a tabbed hot ranking (cached, then refreshed over the network) and a cached grid of hot words,
 * and initViews and initData must branch on it the same way.
 */
package androidx.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BaseApplication;
import com.adapter.MyPagerListAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.fragment.SearchContentListFg;
import com.fragment.SearchHotRankFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.SearchHotRankApi;
import com.http.api.SearchSuggestApi;
import com.http.api.WordsRecommendApi;
import com.http.apibean.BlockBean;
import com.http.apibean.OpenStatus;
import com.http.model.HttpData;
import com.other.AppUtils;
import com.other.xgltable.XgloSearchHistoryEntity;
import com.widget.ClearableEditText;
import com.widget.FlowLayout;

import core.manager.AppLogger;
import core.support.app.helper.StatusBarHelper;
import app.common.base.utils.StringUtils;
import core.dialog.DialogFactory;
import core.manager.AdHelper;
import core.manager.AppConfig;
import core.manager.SpHelper;
import app.util.db.HistoryDbHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchvodActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Inflated once in initData and reused as the content of the clear-history dialog; its
     * tvCancel and tvSure buttons route to onClick.
     */
    private View dialogClearHistory;
    /**
     * Created by clearHistoryDialog the first time it is needed, and dismissed and dropped in
     * onDestroy.
     */
    private Dialog mDialogClearHistory;

    /**
     * Shared by every history chip. loadSearchHistory creates it, so that method must run before
     * any chip is added.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Result pages, rebuilt by startSearch on each search. The list is empty until the first
     * search, so the result pager starts with titles but no pages.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles for the result tabs, filled once in initData in the same index order as the fragments
     * that startSearch adds.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    //Views
    public LinearLayout llSearchHistory, llResult, llHotRank, llHotSearch, llSuggest;
    public RelativeLayout rlSearchHistory;
    public ClearableEditText etSearch;
    public TextView tvSearch;
    public FlowLayout flSearchHistory;
    public HotSearchAdapter hotSearchAdapter;
    public SuggestAdapter suggestAdapter;
    public RecyclerView rvHotSearch, rvSuggest;
    public TabLayout tabHotRank, tabResult;
    public ViewPager viewPagerHotRank, viewPagerResult;
    private MyPagerListAdapter pagerAdapter;
    public RelativeLayout rlSearchExtend, rlSearchExtendEmpty, rlAdContainer;
    /**
     * Rows loaded from the history database at start-up. Later adds and clears change the chips
     * and the database, not this list.
     */
    private List<XgloSearchHistoryEntity> historyEntityList = new ArrayList<>();
    /**
     * A single shared instance, so removeCallbacks can cancel a pending suggestion request before
     * a new one is posted.
     */
    private ResultTask resultTask;
    /**
     * Created on the thread that builds the activity, the main thread, so posted tasks run on the
     * UI thread. It is set to null in onDestroy, and the text watcher checks for that.
     */
    private Handler mHandler = new Handler();
    /**
     * Live trimmed text of the search box, updated on every edit. It is read when a suggestion
     * request runs and when suggestions are highlighted.
     */
    private String keyword = "";
    /**
     * Word of the last submitted search. The text watcher compares it with keyword to decide
     * whether the results stay shown.
     */
    public String searchWord = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));
        setContentView(R.layout.activity_search_video);
        // initViews must run first, because initData uses the views it looks up and the
        // mode-dependent views exist only for the active SEARCHRANK mode.
        initViews();
        initData();
    }


    public void initData() {
        dialogClearHistory = LayoutInflater.from(this).inflate(R.layout.dialog_search_history_clear, null, false);
        dialogClearHistory.findViewById(R.id.tvCancel).setOnClickListener(this);
        dialogClearHistory.findViewById(R.id.tvSure).setOnClickListener(this);
        historyEntityList = HistoryDbHelper.getInstance().queryAll();
        // An empty history hides the section; adding a chip later makes it visible again.
        if (historyEntityList.size() == 0) {
            llSearchHistory.setVisibility(View.GONE);
        }
        // Replays stored rows as chips (isHistory false), so they are not written back to the
        // database.
        loadSearchHistory(historyEntityList);

        resultTask = new ResultTask();

        //load hot rank / hot search
        if (AppConfig.instance.isOpen(OpenStatus.SEARCHRANK)) {
            apiHotRank();
        } else {
            loadHotWords();
        }
        AdHelper.instance.showAd(this, rlAdContainer, "6");
        // Five fixed result tabs. Each pass adds its title to both the tab strip and titleList, so
        // tab index i and title index i stay in step.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                tabResult.addTab(tabResult.newTab().setText("全部"));
                titleList.add("全部");
            } else if (i == 1) {
                tabResult.addTab(tabResult.newTab().setText("电视剧"));
                titleList.add("电视剧");
            } else if (i == 2) {
                tabResult.addTab(tabResult.newTab().setText("电影"));
                titleList.add("电影");
            } else if (i == 3) {
                tabResult.addTab(tabResult.newTab().setText("综艺"));
                titleList.add("综艺");
            } else if (i == 4) {
                tabResult.addTab(tabResult.newTab().setText("动漫"));
                titleList.add("动漫");
            }

        }
        tabResult.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter = new MyPagerListAdapter(getSupportFragmentManager());

        // The pager is linked before its adapter is set; TabLayout then refreshes its tabs from
        // the adapter's page titles when setAdapter is called.
        tabResult.setupWithViewPager(viewPagerResult);

        pagerAdapter.setFragmentList(fragmentList);
        pagerAdapter.setTitleList(titleList);
        // At this point titleList holds five titles and fragmentList is empty until startSearch
        // fills it.
        viewPagerResult.setAdapter(pagerAdapter);

        KeyboardUtils.showSoftInput(etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // When the button shows "取消", performClick would finish the activity, so the
                // search is started directly with the current searchWord, unless the box is empty.
                // Otherwise the click path reads the text, records history and searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!tvSearch.getText().equals("取消")) {
                        tvSearch.performClick();
                    } else if (!StringUtils.isEmpty(keyword))
                        startSearch();


                    KeyboardUtils.hideSoftInput(SearchvodActivity.this);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Trimmed, so "  abc " becomes "abc" and a box holding only spaces counts as
                // empty.
                keyword = edit.toString().trim();
                // Any edit that moves the text away from the submitted word hides the results and
                // shows suggestions; results come back only through startSearch.
                if (!searchWord.equals(keyword)) {
                    llResult.setVisibility(View.GONE);
                    llSuggest.setVisibility(View.VISIBLE);
                }
                if (!StringUtils.isEmpty(keyword)) {
                    // Results stay visible only when the text still equals searchWord (for example
                    // after a suggestion click writes the submitted title into the box), so the
                    // button keeps "取消".
                    if (llResult.getVisibility() == View.VISIBLE)
                        tvSearch.setText("取消");
                    else
                        tvSearch.setText("搜索");
                    // Debounce the suggestion request while typing
                    if (mHandler != null) {
                        rlSearchExtend.setVisibility(View.VISIBLE);
                        llSearchHistory.setVisibility(View.VISIBLE);
                        // Example: typing three letters 50 ms apart cancels the first two posts,
                        // so one request goes out 100 ms after the last letter, using keyword as
                        // it stands then.
                        mHandler.removeCallbacks(resultTask);
                        mHandler.postDelayed(resultTask, 100);
                    }
                } else {
                    // With an empty box the button shows "取消" again, so a tap closes the screen,
                    // and history replaces the suggestion panel.
                    tvSearch.setText("取消");
                    rlSearchExtend.setVisibility(View.GONE);
                    llSearchHistory.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public void loadSearchHistory(List<XgloSearchHistoryEntity> list) {
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this gap of 10 does not scale with screen density.
        layoutParams.setMargins(10, 10, 10, 10);
        // Clearing first means a repeat call does not double the chips.
        flSearchHistory.removeAllViews();
        // Example: rows A, B and C are each inserted at index 0, so the chips read C, B, A. With
        // 12 rows, only the last 10 survive the cap in xgloaddItemHistory.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                xgloaddItemHistory(list.get(i), false);
            }
        }
    }

    // Hot search words with a hot / new / recommended marker icon
    public class HotSearchAdapter extends BaseQuickAdapter<WordsRecommendApi.Bean, BaseViewHolder> {

        public HotSearchAdapter() {
            super(R.layout.item_home_search_hot_search);
        }

        @Override
        public void convert(BaseViewHolder helper, WordsRecommendApi.Bean data) {
            TextView textView = helper.getView(R.id.tvName);
            // The checks run in order, so a mark containing both 热 and 新 gets icon_search_hot; any
            // other mark gets icon_search_recommd. The icon goes in the right-hand drawable slot.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, data.getMark().contains("热") ? ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_search_hot)
                    : data.getMark().contains("新") ? ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_search_new) : ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.icon_search_recommd), null);
            textView.setText(data.getTitle());
            helper.setText(R.id.tvDes, data.getWord());
        }
    }

    /**
     * Lists suggestion titles returned for the live keyword.
     */
    public class SuggestAdapter extends BaseQuickAdapter<SearchSuggestApi.Bean, BaseViewHolder> {

        public SuggestAdapter() {
            super(R.layout.item_search_extend_list);
        }

        @Override
        public void convert(BaseViewHolder helper, SearchSuggestApi.Bean item) {
            TextView tvSuggestName = helper.getView(R.id.tvSuggestName);
            // Highlights using keyword at bind time. If the user kept typing, this may differ from
            // the word the suggestions were fetched for.
            tvSuggestName.setText(AppUtils.highlightKeyword(item.getTitle(), keyword));
        }
    }


    /**
     * Called from the button, the keyboard action, suggestion clicks, history chips and hot words.
     * Callers set searchWord first, because every page is built from it.
     */
    private void startSearch() {
        llSuggest.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        tvSearch.setText("取消");

        // Old pages are cleared from the adapter against the pager before the list is rebuilt and
        // the adapter is set again, so the pager creates pages for the new word.
        pagerAdapter.clearFragments(viewPagerResult);
        fragmentList.clear();
        // Type arguments are added in the order 0, 2, 1, 3, 4, so the tab at index 1 ("电视剧") gets
        // type 2 and the tab at index 2 ("电影") gets type 1; titles and arguments pair by index.
        fragmentList.add(SearchContentListFg.newInstance(0, searchWord));
        fragmentList.add(SearchContentListFg.newInstance(2, searchWord));
        fragmentList.add(SearchContentListFg.newInstance(1, searchWord));
        fragmentList.add(SearchContentListFg.newInstance(3, searchWord));
        fragmentList.add(SearchContentListFg.newInstance(4, searchWord));

        pagerAdapter.setFragmentList(fragmentList);
        viewPagerResult.setAdapter(pagerAdapter);
    }

    /**
     * With true it creates the dialog on first use and reuses it afterwards; with false it only
     * dismisses a dialog that already exists.
     */
    public void clearHistoryDialog(boolean show) {
        if (show) {
            if (mDialogClearHistory == null) {
                mDialogClearHistory = DialogFactory.create(this, dialogClearHistory, true);
            }
            mDialogClearHistory.show();
        } else {
            if (mDialogClearHistory != null)
                mDialogClearHistory.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Removes the chips and every database row; historyEntityList keeps its start-up rows.
        if (i == R.id.tvSure) {//清空历史记录
            llSearchHistory.setVisibility(View.GONE);
            flSearchHistory.removeAllViews();
            HistoryDbHelper.getInstance().deleteAll();
            if (mDialogClearHistory != null)
                mDialogClearHistory.dismiss();
        } else if (i == R.id.tvCancel) {
            if (mDialogClearHistory != null)
                mDialogClearHistory.dismiss();
        } else if (i == R.id.tvDelete) {
            if (historyEntityList != null) {
                clearHistoryDialog(true);
            }
        } else if (i == tvSearch.getId()) {
            // The same button either closes the screen or submits, depending on the label the text
            // watcher last set.
            if (tvSearch.getText().toString().equals("取消")) {
                finish();
            } else {
                // Uses the raw text rather than the trimmed keyword, so "abc " is stored in
                // history with its trailing space.
                String text = etSearch.getText().toString();
                if (!StringUtils.isEmpty(text)) {
                    searchWord = text;
                    KeyboardUtils.hideSoftInput(this);
                    addHistory(text);
                    startSearch();
                }
            }
        }
    }

    /**
     * Compares looper identity; used only for the debug log in the suggestion callback.
     */
    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Stamped with the current time and passed with isHistory true, so it is written to the
     * database unless it repeats the newest chip.
     */
    public void addHistory(String keyword) {
        XgloSearchHistoryEntity entity = new XgloSearchHistoryEntity();
        entity.setTime(System.currentTimeMillis());
        entity.setKeyword(keyword);
        xgloaddItemHistory(entity, true);
    }

    public void loadHotWords() {
        // Reads the cached hot-word list without fetching anything, so an empty cache leaves the
        // grid empty.
        List<WordsRecommendApi.Bean> list = SpHelper.getHotWordsList(BaseApplication.getInstance(), WordsRecommendApi.Bean.class);
        if (list.size()>0)
            hotSearchAdapter.replaceData(list);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialogClearHistory != null) {
            mDialogClearHistory.dismiss();
            mDialogClearHistory = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending ResultTask, so no suggestion request runs after
            // destroy; the null handler then makes the text watcher skip scheduling.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Posted by the text watcher and run on the main thread. It reads keyword at run time, not at
     * the time it was posted.
     */
    public class ResultTask implements Runnable {
        @Override
        public void run() {
            apiSearchSuggest();
        }
    }


    private void apiHotRank() {
        List<BlockBean> list = SpHelper.getHotRankList(BaseApplication.getInstance(), BlockBean.class);
        boolean hotRankCache = list.size() > 0;
        // A cached list is shown at once. The network result is drawn only when there was no
        // cache, but it is saved either way, so fresh ranks appear on the next visit.
        if (hotRankCache)
            loadHotRank(list);
        EasyHttp.post(this).api(new SearchHotRankApi()).request(new HttpCallbackProxy<HttpData<List<BlockBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<BlockBean>> result) {
                if (result.isRequestSuccess()){
                    List<BlockBean> list = result.getResult();
                    if (list != null && list.size() > 0) {
                        if (!hotRankCache)
                            loadHotRank(list);

                        SpHelper.saveHotRankList(SearchvodActivity.this, list);
                    }
                }
            }
        });

    }

    /**
     * Builds one tab and one rank fragment per block, index by index. The local lists shadow the
     * result-pager fields, and a new adapter is made on each call; apiHotRank draws at most once
     * per run.
     */
    public void loadHotRank(List<BlockBean> list) {
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tabHotRank.addTab(tabHotRank.newTab().setText(list.get(i).getBlock_name()));
            titleList.add(list.get(i).getBlock_name());
            fragmentList.add(new SearchHotRankFragment(SearchvodActivity.this, list.get(i).getVod_list()));
        }
        tabHotRank.setTabMode(TabLayout.MODE_SCROLLABLE);

        MyPagerListAdapter pagerAdapter = new MyPagerListAdapter(getSupportFragmentManager());

        tabHotRank.setupWithViewPager(viewPagerHotRank);

        pagerAdapter.setFragmentList(fragmentList);
        pagerAdapter.setTitleList(titleList);
        viewPagerHotRank.setAdapter(pagerAdapter);
    }

    private void apiSearchSuggest() {
        // Sends keyword as it stands when the debounced task runs.
        EasyHttp.post(this).api(new SearchSuggestApi().setParams(keyword)).
                request(new HttpCallbackProxy<HttpData<List<SearchSuggestApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<SearchSuggestApi.Bean>> result) {
                        if (result.isRequestSuccess()){
                            List<SearchSuggestApi.Bean> list = result.getResult();
                            if (list != null && list.size() > 0) {
                                AppLogger.debug("=========>>> 当前线程是否主线程 " + isInMainThread());
                                rlSearchExtend.setVisibility(View.VISIBLE);
                                rlSearchExtendEmpty.setVisibility(View.GONE);
                                suggestAdapter.replaceData(list);
                            } else {
                                rlSearchExtendEmpty.setVisibility(View.VISIBLE);

                            }
                            // History is hidden after any successful reply, with or without items;
                            // a failed request changes nothing.
                            llSearchHistory.setVisibility(View.GONE);

                    }

                    }
                });
    }

    /**
     * Looks up views and wires click handlers; onCreate calls this before initData.
     */
    private void initViews() {
        etSearch = findViewById(R.id.xgloetSearch);
        rlSearchHistory = findViewById(R.id.rlSearchHistory);
        flSearchHistory = findViewById(R.id.flSearchHistory);
        llSuggest = findViewById(R.id.llSuggest);
        llResult = findViewById(R.id.llResult);
        tabResult = findViewById(R.id.tabResult);
        tvSearch = findViewById(R.id.tvSearch);
        rlSearchExtend = findViewById(R.id.rlSearchExtend);
        llSearchHistory = findViewById(R.id.llSearchHistory);
        rlSearchExtendEmpty = findViewById(R.id.rlSearchExtendEmpty);
        rlAdContainer = findViewById(R.id.rlAdContainer);
        rvSuggest = findViewById(R.id.rvSuggest);
        viewPagerResult = findViewById(R.id.viewPagerResult);
        findViewById(R.id.tvDelete).setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        suggestAdapter = new SuggestAdapter();
        rvSuggest.setLayoutManager(new LinearLayoutManager(this));
        suggestAdapter.bindToRecyclerView(rvSuggest);
        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchSuggestApi.Bean bean = (SearchSuggestApi.Bean) adapter.getData().get(position);
                // searchWord is set before setText, so the text watcher sees keyword equal to
                // searchWord and does not hide the results. The watcher still schedules a
                // suggestion request 100 ms later.
                searchWord = bean.getTitle();
                etSearch.setText(bean.getTitle());
                addHistory(searchWord);
                startSearch();
                KeyboardUtils.hideSoftInput(SearchvodActivity.this);
            }
        });

        llHotSearch = findViewById(R.id.llHotSearch);
        llHotRank = findViewById(R.id.llHotRank);

        // Only the views for the active mode are looked up. The other mode's fields stay null, so
        // initData must branch on the same SEARCHRANK flag before calling apiHotRank or
        // loadHotWords.
        if (AppConfig.instance.isOpen(OpenStatus.SEARCHRANK)) {
            llHotSearch.setVisibility(View.GONE);
            llHotRank.setVisibility(View.VISIBLE);
            tabHotRank = findViewById(R.id.tabHotRank);
            viewPagerHotRank = findViewById(R.id.viewPagerHotRank);
        } else {
            llHotSearch.setVisibility(View.VISIBLE);
            llHotRank.setVisibility(View.GONE);
            rvHotSearch = findViewById(R.id.rvHotSearch);
            hotSearchAdapter = new HotSearchAdapter();
            // Hot words are laid out in a two-column grid.
            rvHotSearch.setLayoutManager(new GridLayoutManager(this, 2));
            hotSearchAdapter.bindToRecyclerView(rvHotSearch);
            hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    KeyboardUtils.hideSoftInput(SearchvodActivity.this);
                    WordsRecommendApi.Bean bean = (WordsRecommendApi.Bean) adapter.getData().get(position);
                    // A vod_id of 0 runs a plain search for the title. Any other id records the
                    // title in history and opens DataActivity for that id without searching.
                    if (bean.getVod_id() == 0) {
                        searchWord = bean.getTitle();
                        addHistory(searchWord);
                        startSearch();
                        KeyboardUtils.hideSoftInput(SearchvodActivity.this);
                    } else {
                        searchWord = bean.getTitle();
                        addHistory(searchWord);
                        DataActivity.invoke(SearchvodActivity.this, bean.getVod_id());
                    }
                }
            });
        }
    }

    /**
     * Only the newest chip (index 0) is compared, so repeating the latest keyword is ignored but a
     * keyword further down the list is added again. Replayed entries (isHistory false) are not
     * written to the database again. Requires layoutParams, which loadSearchHistory sets up.
     */
    public void xgloaddItemHistory(XgloSearchHistoryEntity data, boolean isHistory) {
        // Skip if it is already the most recent entry
        if (flSearchHistory.getChildCount() > 0) {
            // Child 0 is the newest chip, because new chips are inserted at index 0.
            TextView tvLast = flSearchHistory.getChildAt(0).findViewById(R.id.tvName);
            if (tvLast.getText().toString().equals(data.getKeyword())) {
                return;
            }
        }
        if (isHistory) {
            long id = HistoryDbHelper.getInstance().insert(data);
            // A zero id is only logged; the chip is still shown.
            if (id == 0) {
                AppLogger.debug("========>>>. return ");
            }
        }
        llSearchHistory.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.item_history_search, flSearchHistory, false);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(data.getKeyword());
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each chip click records its word again, which the newest-chip check skips when
                // that word is already first.
                etSearch.setText(data.getKeyword());
                searchWord = data.getKeyword();
                KeyboardUtils.hideSoftInput(SearchvodActivity.this);
                addHistory(searchWord);
                startSearch();
            }
        });
        flSearchHistory.addView(tvName, 0, layoutParams);//添加到最前面

        // Caps the row at 10 chips: the 11th insert drops the chip at index 10, the oldest shown.
        // Its database row stays and is replayed on the next start.
        if (flSearchHistory.getChildCount()== 11){
            flSearchHistory.removeViewAt(10);//只保留最近10条搜索记录
        }
    }
}
