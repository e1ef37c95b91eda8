/*
 * Runs the app's main tabbed screen. onCreate finds the views, and initData builds one fragment
 * per visible tab. A click on a TabView then shows the fragment at that tab's position through
 * FragmentHelper, so the fragments list must stay in step with the tabs: three tabs and fragments
 * in the audit layout, four or five in the others. Creation also starts a dismissible last-watched
 * banner, a local verify request and a delayed upgrade check plus ad. Between onStart and onStop,
 * EventBus events can select a tab or set the mine tab's flag.
 */
package androidx.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.BaseApplication;
import com.blankj.utilcode.util.ToastUtils;
import com.event.HomeTabEvent;
import com.event.MineRedDot;
import com.example.administrator.zahbzayxy.yysp.R;
import com.fragment.FilmlibFg;
import com.fragment.HomeFg;
import com.fragment.HomePushFg;
import com.fragment.MineFg;
import com.fragment.RankFg;
import com.fragment.TikTokFg;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.UpgrageApi;
import com.http.apibean.LastWatchVideo;
import com.http.apibean.OpenStatus;
import com.http.model.HttpData;
import com.sevice.NetBroadcastReceiver;
import com.widget.TabView;

import app.common.base.utils.StringUtils;
import core.manager.AdHelper;
import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.HttpClient;
import core.utils.NetworkUtil;
import core.manager.SpHelper;
import core.utils.TimeUtil;
import core.dialog.UpdateChecker;
import core.lib.common.utils.DeviceHelper;
import core.support.app.helper.ExitHelper;
import core.support.app.helper.FragmentHelper;
import core.lib.common.utils.JsonPrinter;
import core.support.app.helper.StatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends ParentActivity implements View.OnClickListener {

    public TabView xglotab1,xglotab2,xglotab3,xglotab4,xglotab5;
    public RelativeLayout rlLastWatch;
    public FrameLayout flFragment, flAdContainer;
    public TikTokFg tikTokFg;
    /**
     * onClick compares against this to ignore repeat clicks and to unselect the old tab; every
     * initFragment branch sets it to xglotab1, so it is non-null once initData has run.
     */
    private TabView currentTab;

    /**
     * Registered in onCreate and unregistered in onDestroy, so one instance covers the activity's
     * whole life.
     */
    private NetBroadcastReceiver networkChangeReceiver = new NetBroadcastReceiver();
    /**
     * Position i holds the fragment for tab i+1; initFragment only appends, so a second call would
     * add duplicates after the first set.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView btnFree;


    /**
     * Keys are HomeTabEvent tab constants and values are the TabView for that tab; the audit
     * layout leaves it empty, so onTabEvent does nothing there and onRedDotEvent falls back to
     * xglotab3.
     */
    private SparseArray<TabView> tabMap = new SparseArray<>();

    public void preloadAd() {
        // Only the side effects of checkSwitch matter here, since the returned value is dropped.
        AppConfig.instance.checkSwitch("2");
    }

    private void checkUpgrade() {
        AppConfig appConfig = AppConfig.instance;
        //没有登录情况下不检查
        if(StringUtils.isEmpty(appConfig.getToken()) || appConfig.upgradeState == 1){
            return;
        }
        // The success callback in apiUpgrage is the only caller, so this reads the update info
        // that callback has just stored.
        UpdateChecker.check(false, appConfig.getUpdateInfo());
    }

    private void loadP2pSdk() {
        // prepare() runs only while the port is not yet positive; apiDeviceSign checks the port
        // again and sends nothing unless it is above zero by then.
        if (BaseApplication.port <= 0) {
            AppConfig.instance.prepare();

            apiDeviceSign();
        }
    }

    private void apiDeviceSign() {
        //验证
        if (BaseApplication.port > 0) {
            // The request goes to the loopback address on that port with msg=verify, the device id
            // and the current time in milliseconds; success and failure are only logged.
            String url = "http://127.0.0.1:" + BaseApplication.port + "/control?msg=verify" +
                    "&device_id=" + DeviceHelper.getDeviceId() + "&ts=" + System.currentTimeMillis();
            HttpClient.get(url, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(IOException e) {
                    AppLogger.log("=========>>> getSign failed " + e.getMessage());
                }

                @Override
                public void onSuccess(Response response) {
                    // Reading the body can throw; the exception is swallowed, so a bad body only
                    // loses this log line.
                    try {
                        AppLogger.log("=========>>> getSign success " + response.body().string());
                    } catch (Exception e) { }
                }
            });
        }
    }

    private void apiUpgrage() {
        // The request is tied to this activity. On success the result is stored in AppConfig
        // before checkUpgrade reads it back, so those two lines must keep their order.
        EasyHttp.post(this)
                .api(new UpgrageApi())
                .request(new HttpCallbackProxy<HttpData<UpgrageApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<UpgrageApi.Bean> data) {
                        AppLogger.log("==========>>>> apiUpgrage " + JsonPrinter.toJson(data.getResult()));
                        AppConfig.instance.setUpgradeInfo(data.getResult());
                        checkUpgrade();
                    }
                });
    }
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0L;

    public void initData() {

        initFragment();
        //上次观看
        LastWatchVideo last_watch_video = SpHelper.getObject(BaseApplication.getInstance(), LastWatchVideo.class);
        // With no saved LastWatchVideo the banner is hidden at once. Otherwise it shows the name
        // and formatted watch time, hides on ivClose, and hides itself after 6000 ms.
        if (last_watch_video != null) {
            ((TextView)findViewById(R.id.tvTitle)).setText("上次观看 " + last_watch_video.getName() + "  " + TimeUtil.format(last_watch_video.getWatchTime()));
            findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlLastWatch.setVisibility(View.GONE);
                }
            });
            findViewById(R.id.tvContinue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved video's id is captured here, so Continue opens the entry that was
                    // loaded when the screen was built.
                    DataActivity.invoke(HomeActivity.this, last_watch_video.getVodId());
                }
            });
            rlLastWatch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlLastWatch.setVisibility(View.GONE);
                }
            }, 6000);
        } else {
            rlLastWatch.setVisibility(View.GONE);
        }


        // Any exception from the prepare or verify step is only logged, so creation still
        // completes.
        try {
            loadP2pSdk();
        }catch (Exception e){
            AppLogger.log("==========>>> " + e.getMessage());
        }

        // One second after initData, the upgrade request and the ad with "10" start on the main
        // thread through the container's handler.
        flAdContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiUpgrage();
                AdHelper.instance.showAd(HomeActivity.this, flAdContainer,  "10");
            }
        }, 1000);
    }
    private void initFragment() {
        AppConfig appConfig = AppConfig.instance;
        // The audit layout has three tabs and leaves tabMap empty. For channel "sixiang" tab one
        // gets HomeFg; for any other channel it gets a TikTokFg, which is kept in tikTokFg so
        // onClick can pause and resume it. This branch returns early to skip the five-tab setup
        // below.
        if (appConfig.isOpen(OpenStatus.AUDIT)) {
            xglotab1.setTab("快看", R.mipmap.icon_tab_home, R.mipmap.icon_tab_home_selector);
            xglotab2.setTab("推广", R.mipmap.icon_tab_channel, R.mipmap.icon_tab_channel_selector);
            xglotab3.setTab("我的", R.mipmap.icon_tab_mine, R.mipmap.icon_tab_mine_selector);

            if (BaseApplication.getInstance().getChannelName().equals("sixiang")) {
                fragments.add(new HomeFg());
            } else {
                tikTokFg = new TikTokFg();
                fragments.add(tikTokFg);
            }

            fragments.add(new HomePushFg());
            fragments.add(new MineFg());

            currentTab = xglotab1;
            xglotab1.setonSelected(true);
            FragmentHelper.addFragments(getSupportFragmentManager(), fragments, flFragment.getId(), 0);
            xglotab4.setVisibility(View.GONE);
            xglotab5.setVisibility(View.GONE);
            xglotab1.setOnClickListener(this);
            xglotab2.setOnClickListener(this);
            xglotab3.setOnClickListener(this);
            return;
        }


        // With a sysconf whose hide_share is "1", there are four tabs and no Share tab: xglotab5
        // is hidden and hideShare is true. A null sysconf or any other value gives five tabs, with
        // HomePushFg fourth.
        if (BaseApplication.getInstance().getSysConf() != null && BaseApplication.getInstance().getSysConf().getHide_share().equals("1")) {
            appConfig.hideShare = true;
            xglotab1.setTab("首页", R.mipmap.icon_tab_home, R.mipmap.icon_tab_home_selector);
            xglotab2.setTab("排行", R.mipmap.icon_tab_rank, R.mipmap.icon_tab_rank_selector);
            xglotab3.setTab("分类", R.mipmap.icon_tab_channel, R.mipmap.icon_tab_channel_selector);
            xglotab4.setTab("我的", R.mipmap.icon_tab_mine, R.mipmap.icon_tab_mine_selector);

            tabMap.put(HomeTabEvent.Companion.getTAB_HOME(), xglotab1);
            tabMap.put(HomeTabEvent.Companion.getTAB_RANK(), xglotab2);
            tabMap.put(HomeTabEvent.Companion.getTAB_CATE(), xglotab3);
            tabMap.put(HomeTabEvent.Companion.getTAB_MINE(), xglotab4);
            xglotab5.setVisibility(View.GONE);

            fragments.add(new HomeFg());
            fragments.add(new RankFg());
            fragments.add(new FilmlibFg());
            fragments.add(new MineFg());
        } else {
            appConfig.hideShare = false;

            xglotab1.setTab("首页", R.mipmap.icon_tab_home, R.mipmap.icon_tab_home_selector);
            xglotab2.setTab("排行", R.mipmap.icon_tab_rank, R.mipmap.icon_tab_rank_selector);
            xglotab3.setTab("分类", R.mipmap.icon_tab_channel, R.mipmap.icon_tab_channel_selector);
            xglotab4.setTab("分享", R.mipmap.icon_tab_share, R.mipmap.icon_tab_share_selector);
            xglotab5.setTab("我的", R.mipmap.icon_tab_mine, R.mipmap.icon_tab_mine_selector);

            tabMap.put(HomeTabEvent.Companion.getTAB_HOME(), xglotab1);
            tabMap.put(HomeTabEvent.Companion.getTAB_RANK(), xglotab2);
            tabMap.put(HomeTabEvent.Companion.getTAB_CATE(), xglotab3);
            tabMap.put(HomeTabEvent.Companion.getTAB_SHARE(), xglotab4);
            tabMap.put(HomeTabEvent.Companion.getTAB_MINE(), xglotab5);

            fragments.add(new HomeFg());
            fragments.add(new RankFg());
            fragments.add(new FilmlibFg());
            fragments.add(new HomePushFg());
            fragments.add(new MineFg());
        }

        // Shared by both non-audit layouts. In the four-tab case xglotab5 is gone and unmapped, so
        // its listener never fires from the UI or from onTabEvent.
        currentTab = xglotab1;
        xglotab1.setonSelected(true);
        FragmentHelper.addFragments(getSupportFragmentManager(), fragments, flFragment.getId(), 0);
        xglotab1.setOnClickListener(this);
        xglotab2.setOnClickListener(this);
        xglotab3.setOnClickListener(this);
        xglotab4.setOnClickListener(this);
        xglotab5.setOnClickListener(this);
    }

    private void findView() {
        xglotab1 = findViewById(R.id.xglotab1);
        xglotab2 = findViewById(R.id.xglotab2);
        xglotab3 = findViewById(R.id.xglotab3);
        xglotab4 = findViewById(R.id.xglotab4);
        xglotab5 = findViewById(R.id.xglotab5);
        rlLastWatch = findViewById(R.id.rlLastWatch);
        flFragment = findViewById(R.id.flFragment);
        flAdContainer = findViewById(R.id.flAdContainer);

        btnFree = findViewById(R.id.btnFree);
        // btnFree is shown and given this listener only when checkSwitch("14") is true; otherwise
        // onClick never receives it.
        if(AppConfig.instance.checkSwitch("14")){
            btnFree.setVisibility(View.VISIBLE);
            btnFree.setOnClickListener(this);
        }else {
            btnFree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnFree) {
            AllFreeActivity.invoke(this);
            return;
        }
        // Apart from btnFree, every view given this listener is a TabView, so the cast holds.
        TabView currentTabNew = (TabView) v;


        if (currentTab == currentTabNew) {
            return;
        }
        currentTab.setonSelected(false);
        currentTab = currentTabNew;
        int id = currentTab.getId();
        // Tab ids map to fragment positions 0 to 4. For example, in the five-tab layout, clicking
        // xglotab4 calls showFragment(3), which shows HomePushFg. tikTokFg resumes on tab one and
        // pauses on tabs two and three.
        if (id == xglotab1.getId()) {
            FragmentHelper.showFragment(0, fragments);

            if (tikTokFg != null) {
                tikTokFg.vodResume();
            }

        } else if (id == xglotab2.getId()) {
            FragmentHelper.showFragment(1, fragments);
            if (tikTokFg != null) {
                tikTokFg.vodpause();
            }
        } else if (id == xglotab3.getId()) {
            FragmentHelper.showFragment(2, fragments);
            if (tikTokFg != null) {
                tikTokFg.vodpause();
            }
        } else if (id == xglotab4.getId()) {
            // Tabs four and five are hidden in the audit layout, which is the only branch here
            // that sets tikTokFg, so no pause call is made for them.
            FragmentHelper.showFragment(3, fragments);
        } else if (id == xglotab5.getId()) {
            FragmentHelper.showFragment(4, fragments);

        }
        currentTab.setonSelected(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.translucent));//添加颜色
        // The layout must be set before findView, and findView must run before initData, because
        // initData uses the fields findView fills.
        setContentView(R.layout.activity_main);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Proxy.PROXY_CHANGE_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
        // This is only a warning toast; creation continues whether or not a VPN is on.
        if (NetworkUtil.isVpnEnabled(this)) {
            ToastUtils.showShort("网络异常，请检查网络且不要开启VPN模式");
        }
        findView();
        initData();
        AppConfig.instance.recordLaunch(1);
        preloadAd();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means tab and red-dot events posted
        // while the activity is stopped never reach the handlers below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return from the stopped state shows the ad with "8" in the same container used at
        // startup.
        AdHelper.instance.showAd(HomeActivity.this, flAdContainer, "8");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press at time t shows the toast and sets exitTime to t. A second press at t+1500 gives
        // 1500, which is not over 2000, so the app exits; a press at t+2500 shows the toast again.
        // Returning true keeps the back key from reaching super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ExitHelper.exit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotEvent(MineRedDot event) {
        // "我的" is the mapped mine tab, or xglotab3 in the audit layout, which maps no tabs.
        tabMap.get(HomeTabEvent.Companion.getTAB_MINE(), xglotab3).setFlag(event.isShow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(HomeTabEvent event) {
        TabView tabView = tabMap.get(event.getTab());
        // Going through performClick reuses onClick, so fragment switching and selection state
        // change in one place. A tab this layout lacks is ignored.
        if (tabView != null) tabView.performClick();
    }
}
