/*
 * Launch screen that gets privacy consent, loads startup configuration and an optional splash ad,
 * and then opens HomeActivity. After consent, initData arms a ten-second fallback to the home
 * screen; a hot launch, started through invoke, shows only an already known splash ad, while a
 * cold launch requests init configuration, the ad list and feature switches, with a cloud-domain
 * retry if init has not succeeded after three seconds. Home is opened by the fallback, by splash
 * ad callbacks, by a second onResume when ads are enabled, or by apiSwitch when no splash ad is
 * expected, and every one of these paths ends in startAct. The flags initSuccess, isLoadAdFailed
 * and canJumpImmediately coordinate these callbacks.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.BaseApplication;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.AppAdApi;
import com.http.api.AppInitApi;
import com.http.api.SwitchApi;
import com.http.apibean.AdResp;
import com.http.apibean.SysConf;
import com.http.apibean.UserInfo;
import com.http.model.HttpData;
import com.moqi.sdk.callback.SplashAdCallBack;
import com.moqi.sdk.manager.splash.MQSplashAdView;
import com.sxwl.ads.SxwlSplash;
import com.sxwl.ads.bean.SxwlError;
import com.sxwl.ads.listener.SxwlSdkSplashListener;
import com.sxwl.ads.req.SxwlSplashRequest;

import core.AppKeys;
import core.AppSettings;
import core.dialog.PrivacyDialog;
import core.lib.common.utils.ActivityHelper;
import core.lib.common.utils.DeviceHelper;
import core.lib.common.utils.JsonPrinter;
import core.lib.common.utils.SpStore;
import core.manager.AdHelper;
import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.EncryptHelper;
import core.manager.HttpClient;
import core.manager.ImageLoader;
import core.manager.SpHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public final class StartActivity extends ParentActivity {

    public RelativeLayout rlParent;
    public FrameLayout flAdContainer;
    public ImageView ivLaunchPic;

    /**
     * Set from the "hotLaunch" intent extra in initViews; true only when the screen was started
     * through invoke.
     */
    public boolean hotLaunch = false;//是否热启动（就是从后台进程进入app）

    /**
     * Becomes true once apiAppInit returns usable configuration; cloudrunnable checks it so the
     * cloud-domain fallback does nothing after a successful init.
     */
    public boolean initSuccess;//appinit 是否请求成功，主要用来做云域名请求
    /**
     * Posted three seconds after the cold-launch init request; if that request has not succeeded
     * by then, it fetches a cloud domain and retries init against it.
     */
    public Runnable cloudrunnable = new Runnable() {
        @Override
        public void run() {
            if (initSuccess){
                return;
            }
            apiCloudDomain();
        }
    };

    /**
     * Guards the SDK failure callbacks so the error is reported and home opened at most once; the
     * unknown-SDK branch and the self-ad click also set it.
     */
    public boolean isLoadAdFailed = false;//是否加载失败了

    /**
     * Fallback to the home screen; initData schedules it after 10 seconds, a self-served image ad
     * reschedules it to 3 seconds, and SDK ads cancel it once they load or show.
     */
    private Runnable timeOutRunnable = new Runnable() {//超时进入首页

        @Override
        public void run() {
            goMainFromTimeOut();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_start);
        initViews();
        // All remaining startup work waits for checkProtocol, which reaches initData only after
        // consent is stored or given.
        checkProtocol();
    }

    private void checkProtocol() {
        // Consent is remembered in SpStore; once stored on an earlier launch, the dialog is
        // skipped and startup continues at once.
        boolean isAgreePrivacy = SpStore.getInstance().getBoolean(AppKeys.AGREE_PRIVACY, false);
        if (!isAgreePrivacy) {
            if (AppConfig.instance.needPrivacyDialog()) {
                PrivacyDialog privacyDialog = new PrivacyDialog(this);
                privacyDialog.show();
                privacyDialog.setAgreeListener(new PrivacyDialog.AgreeListener() {
                    @Override
                    public void agree(boolean isAgree) {
                        if (isAgree) {
                            initData();
                        } else {
                            // Declining closes every activity, so initData never runs and no
                            // configuration or ad request is sent.
                            ActivityHelper.finishAllActivities();
                        }
                    }
                });
            } else {
                // When configuration says no dialog is needed, consent is recorded as given so
                // later launches take the direct path.
                SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
                initData();
            }
        }else {
            initData();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Armed by the first onResume while splash ads are enabled; a later onResume, such as on
     * returning from an ad landing page, then goes straight home.
     */
    public boolean canJumpImmediately = false;

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first resume the flag is false, so it is only set; after an ad opens
        // another page and the user returns, the second resume finds it true and opens home.
        if (AppConfig.instance.isAdOpen("1")) {
            if (canJumpImmediately) {
                jumpWhenCanClick();
            }
            canJumpImmediately = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timeout is dropped whenever the screen pauses, for example after an ad click opens
        // another page, so it cannot open the home screen in the background. canJumpImmediately
        // stays set, so onResume opens it instead.
        rlParent.removeCallbacks(timeOutRunnable);
    }

    /**
     * Goes home when the flag is already set, otherwise arms it; onResume only calls it with the
     * flag already set.
     */
    private void jumpWhenCanClick() {
        if (this.canJumpImmediately) {
            this.goMainFromAd();
        } else {
            this.canJumpImmediately = true;
        }
    }

    /**
     * 初始化各种 存储配置等
     */
    private void initData() {
        // The device id header is added before any request here, so the init, ad and switch calls
        // all carry it.
        EasyConfig.getInstance().addHeader("Device-Id", DeviceHelper.getDeviceId());
        // Armed before any branch so a stalled ad or network request still ends at the home screen
        // after 10 seconds.
        rlParent.postDelayed(timeOutRunnable, 10000L);//设定进入首页的执行时间
        if (hotLaunch) {//热启动
            // A hot launch sends no new requests and uses only the ad data AppConfig already
            // holds.
            AdResp.AdBean splashAd = AppConfig.instance.getAdBean("1");
            if (splashAd != null) {
                loadSplashAd(splashAd);//判断了是否显示热启动开屏广告
            } else {
                goMainFromAd();
            }
        } else {//冷启动
            showDialog();
            // The launch counter defaults to 1, so the first launch reads 1 and skips the ad SDK
            // setup; the value stored below is one higher, so the next launch reads 2 and
            // initializes it.
            int open_number = SpStore.getInstance().getInt(AppKeys.OPEN_NUMBER, 1);
            AppConfig.instance.openNumber = open_number;
            if (open_number != 1) {
                //初始化广告SDK
                AdHelper.instance.initSdk();
            }
            apiAppInit(false);//appinit 初始化
            // Runs 3 seconds later unless apiAppInit succeeds first and removes it.
            ivLaunchPic.postDelayed(cloudrunnable, 3000);
            // Runs alongside init without waiting for it; any splash ad here comes from cached
            // data.
            apiGetAd();
            // Stored after reading, so AppConfig.openNumber holds this launch's count while
            // storage already holds the next one.
            SpStore.getInstance().putInt(AppKeys.OPEN_NUMBER, open_number + 1);
        }
    }

    private void initViews() {
        hotLaunch = getIntent().getBooleanExtra("hotLaunch", false);
        rlParent = findViewById(R.id.rlParent);
        flAdContainer = findViewById(R.id.flAdContainer);
        ivLaunchPic = findViewById(R.id.ivLaunchPic);
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // Marks the start as hot so initData skips the init requests and only shows a known splash
        // ad.
        intent.putExtra("hotLaunch", true);
        context.startActivity(intent);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(AdResp.AdBean adBean) {
        // The loading dialog is hidden first so it does not cover the splash ad.
        hideDialog();
        AdHelper.instance.setCurrentAd(adBean);
        // The SDK id is compared as a string with the ids in AppSettings to pick a branch; an
        // unknown id marks the load failed and goes home immediately.
        String sdkId = String.valueOf(adBean.getSdk_id());
        if (sdkId.equals(AppSettings.INSTANCE.selfSdkId)) {
            // Self-served ad: a center-cropped ImageView replaces whatever the container held and
            // takes the container's layout params.
            flAdContainer.removeAllViews();
            ImageView ivPic = new ImageView(this);
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivPic.setLayoutParams(flAdContainer.getLayoutParams());
            flAdContainer.addView(ivPic);
            //广告加载类型
            if (adBean.getSdk_type() == 0) {
                // Only sdk_type 0 loads an image, reports code 1 and becomes clickable; other
                // types leave the view empty and wait for the timeout.
                ImageLoader.instance.load(ivPic, adBean.getImg_url());
                AdHelper.instance.report(adBean, 1);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports code 2 and opens the ad target from this screen; the pause drops
                        // the timeout, and onResume then opens home when splash ads are enabled.
                        AdHelper.instance.report(adBean, 2);
                        AppConfig.instance.jump(StartActivity.this, adBean.getJump_id(), 0, adBean.getJump_url());
                        isLoadAdFailed = true;
                    }
                });
            }
            rlParent.removeCallbacks(timeOutRunnable);
            // Replaces the 10-second fallback with a 3-second one, so the image ad ends at the
            // home screen after three seconds.
            rlParent.postDelayed(timeOutRunnable, 3000L);//图片就只是三秒的
        } else if (sdkId.equals(AppSettings.INSTANCE.moqiSdkId)) {
            // The ad view loads into flAdContainer using the position id for slot "1"; its
            // callbacks below decide when to go home.
            MQSplashAdView splashAdView = new MQSplashAdView(this, AppConfig.instance.getPosId("1", AppSettings.INSTANCE.moqiSdkId), flAdContainer);
            splashAdView.setSplashAdCallBack(new SplashAdCallBack() {
                @Override
                public void onAdFail(int i, String s) {
                    //报错
                    if (!isLoadAdFailed) {
                        // Only the first failure reports code 3 and goes home; later failures are
                        // ignored because the flag stays set.
                        isLoadAdFailed = true;
                        AdHelper.instance.reportError(adBean, 3, AdHelper.instance.getErrorMsg(i, s));
                        goMainFromAd();
                    }
                }

                @Override
                public void onAdCached() {
                }

                @Override
                public void onAdComplete() {//完成到这个方法
                    AppLogger.log("============>> td 广告展示完成 进入首页");
                    // Completion reports code 4 before going home; close and skip go home without
                    // a report.
                    AdHelper.instance.report(adBean, 4);
                    goMainFromAd();
                }

                @Override
                public void onAdShow() {
                    AppLogger.log("============>> onAdShow");
                    // Once the ad shows, the fallback is cancelled, so from here only the SDK
                    // callbacks or onResume lead home.
                    rlParent.removeCallbacks(timeOutRunnable);
                    AdHelper.instance.report(adBean, 1);
                }

                @Override
                public void onAdClose() {
                    goMainFromAd();
                }

                @Override
                public void onAdClick() {
                    AdHelper.instance.report(adBean, 2);
                }

                @Override
                public void onAdSkipped() {
                    goMainFromAd();
                }

                @Override
                public void onAdColseType(int i) {

                }
            });
            flAdContainer.removeAllViews();
            flAdContainer.addView(splashAdView);
            splashAdView.loadAd();//广告预加载
        } else if (sdkId.equals(AppSettings.INSTANCE.sxwlSdkId)) {//思翔
            // Position id for slot "1" under the sxwl SDK id; the request is built with it and an
            // empty extras map.
            String posId = AppConfig.instance.getPosId("1", AppSettings.INSTANCE.sxwlSdkId);
            AppLogger.log("==========>>>>  posId = " + posId);
            HashMap<String, Object> extraDataTag = new HashMap<>();
            SxwlSplashRequest request = new SxwlSplashRequest(posId, "abc", extraDataTag);
            new SxwlSplash(this, request, new SxwlSdkSplashListener() {
                // Listener-local guard so repeated close callbacks open the home screen only once.
                public boolean onSplashClosed=false;
                @Override
                public void onLoadSuccess(String enginType) {
                    AppLogger.log("==========>>>> sixiang onSplashAdSuccessLoad" + enginType);
                    // As in the Moqi path, a successful load cancels the fallback and reports code
                    // 1.
                    rlParent.removeCallbacks(timeOutRunnable);
                    AdHelper.instance.report(adBean, 1);
                }

                @Override
                public void onLoadError(SxwlError sxwlError, String enginType) {
                    //报错
                    if (!isLoadAdFailed) {
                        isLoadAdFailed = true;
                        AppLogger.log("================>>>> sixiang " + enginType + " --->>> " + sxwlError.msg);
                        // AdHelper maps the SDK message; when it maps to "初始化", the SDK is set up
                        // again before going home.
                        String msg = AdHelper.instance.getSdkErrorMsg("", sxwlError.msg);
                        AdHelper.instance.reportError(adBean, 3, msg);
                        if (msg.equals("初始化")) {
                            AdHelper.instance.initSdk();
                        }
                        goMainFromAd();
                    }
                }

                @Override
                public void onClosed() {
                    //关闭
                    if(!onSplashClosed){
                        AppLogger.log("============>> huijing onSplashClosed");
                        goMainFromAd();
                        onSplashClosed=true;
                    }
                }

                @Override
                public void onClicked() {
                    //点击
                    AppLogger.log("============>> sixiang onSplashAdClicked");
                    AdHelper.instance.report(adBean, 2);
                }

                @Override
                public void onShow() {
                    //展示
                }
            }).loadAndShow(flAdContainer);
        } else {
            // Unrecognized SDK id: the ad is treated as failed and home opens at once.
            isLoadAdFailed = true;
            goMainFromAd();
        }
    }


    /**
     * The three goMain entries differ only in their log line; each opens home through startAct.
     */
    private void goMainFromTimeOut() {
        AppLogger.log("==========>> 进入首页 超时延迟10秒 ");
        startAct();
    }

    private void goMainFromAd() {
        AppLogger.log("==========>> 进入首页 从广告入口 ");
        startAct();
    }

    private void goMainFromInit() {//启动页加载过后
        AppLogger.log("==========>> 进入首页 从初始化入口 ");
        startAct();
    }


    /**
     * 进入首页
     */
    public void startAct() {
        // Hides the loading dialog shown during a cold launch before HomeActivity starts.
        hideDialog();
        startActivity(HomeActivity.class);
    }



    /**
     * 获取应用配置
     */

    public void apiAppInit(boolean iscloud) {
        // Called with false on cold launch and with true from apiCloudDomain; the flag only
        // decides whether the main host is applied right away.
        EasyHttp.post(this).api(new AppInitApi()).request(new HttpCallbackProxy<HttpData<AppInitApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpData<AppInitApi.Bean> data) {
                // 只打印系统配置，返回结果里含有用户 token
                AppLogger.log("==========>>>> appinit " + JsonPrinter.toJson(data.getResult() != null ? data.getResult().getSys_conf() : null));
                // Everything below needs a successful response with sys_conf present; otherwise
                // nothing is stored and the cloud retry stays pending.
                if (data.isRequestSuccess() && data.getResult() != null && data.getResult().getSys_conf() != null) {
                    initSuccess=true;
                    // Setting initSuccess and removing the pending runnable both stop the
                    // cloud-domain retry once init has succeeded.
                    ivLaunchPic.removeCallbacks(cloudrunnable);
                    SysConf sysConf = data.getResult().getSys_conf();
                    BaseApplication.getInstance().setSysConf(sysConf);
                    SpHelper.saveSysConf(BaseApplication.getInstance(), sysConf);
                    SpStore.getInstance().putString(AppKeys.P2P_CONFIG, sysConf.getP2p_config_str());// 存http p2p 的静态配置
                    UserInfo userInfo = data.getResult().getUser_info();
                    // Token, user id and the token header are set only when a token is present; an
                    // empty token leaves earlier stored values unchanged.
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
                        SpStore.getInstance().putString(AppKeys.TOKEN, userInfo.getToken());
                        //存储当前登录的用户userId
                        SpStore.getInstance().putInt(AppKeys.USER_ID, userInfo.getUser_id());
                        EasyConfig.getInstance().addHeader("token", userInfo.getToken());
                    }
                    //这里保存的是网盘分享的配置属性
                    if(!TextUtils.isEmpty(sysConf.getCloud_share())){
                        SpStore.getInstance().putString(AppKeys.CLOUD_SHARE, sysConf.getCloud_share());
                    }else{
                        // A missing cloud-share setting is stored as an empty string, replacing
                        // any value kept from an earlier launch.
                        SpStore.getInstance().putString(AppKeys.CLOUD_SHARE,"");
                    }
                    if (!TextUtils.isEmpty(sysConf.getHost_main())) {
                        // Trims the host and removes CR/LF runs, so " api.host\r\n" becomes
                        // "api.host"; the stored copy is encrypted with the user id passed as a
                        // string.
                        String host = sysConf.getHost_main().trim().replaceAll("[\\r\\n]+", "");
                        SpStore.getInstance().putString(AppKeys.HOST_MAIN, EncryptHelper.encrypt(host, String.valueOf(userInfo.getUser_id())));
                        // A cloud-driven init stores the new main host but does not switch the
                        // running app to it.
                        if(!iscloud){
                            BaseApplication.getInstance().setMainHost(host);
                        }
                    }
                    String url = sysConf.getHost_main_backup();
                    //是否存在备域名
                    if (!TextUtils.isEmpty(url)) {
                        // The backup list is stored encrypted as one string, then split on commas,
                        // so "a,b" yields two domains in that order.
                        SpStore.getInstance().putString(AppKeys.HOST_MAIN_BACKUP, EncryptHelper.encrypt(url, String.valueOf(userInfo.getUser_id())));
                        String[] domains = sysConf.getHost_main_backup().split(",");
                        BaseApplication.getInstance().setDomainUrls(Arrays.asList(domains));
                    }
                    // Marks init state 6 in AppConfig; feature switches are fetched only after
                    // this successful init.
                    AppConfig.instance.setInitState(6);
                    apiSwitch();
                }
            }
        });
    }

    public void apiCloudDomain() {
        String url = AppConfig.instance.getCloudDomainUrl();
        AppLogger.log("=========>>>> 云域名；" + url);
        HttpClient.get(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    String cloudUrl = response.body().string().trim();
                    if(!TextUtils.isEmpty(cloudUrl) && !cloudUrl.contains("xml") && cloudUrl.contains("http")){
                        BaseApplication.getInstance().setCloudHost(cloudUrl);
                        AppLogger.log("========>>> 启用云域名初始化 "+ cloudUrl);
                        // Init repeats against the cloud host with iscloud true, which keeps the
                        // current main host in use.
                        apiAppInit(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Failure is ignored; the 10-second fallback still opens home.
            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     *  获取广告配置
     */
    public void apiGetAd() {
        // Cached ad data is applied first so a splash ad can show without waiting for the network.
        AdResp sp_data = SpHelper.getObject(BaseApplication.getInstance(), AdResp.class);
        if (sp_data != null) {
            BaseApplication.getInstance().setAdResp(sp_data);// 先读缓存
            AppConfig appConfig = AppConfig.instance;
            // Without a cached bean for slot "1", no ad is shown from here.
            if (appConfig.isAdOpen("1")) {
                //显示开屏默认广告为热启动广告
                AdResp.AdBean splashAd = appConfig.getAdBean("1");
                if (splashAd != null) {
                    loadSplashAd(splashAd);
                }
            }
        }

        // Fresh ad data only refreshes the stored copy and app state; it is not used to load an ad
        // on this screen.
        EasyHttp.post(this).api(new AppAdApi()).request(new HttpCallbackProxy<HttpData<AdResp>>(this) {
            @Override
            public void onHttpSuccess(HttpData<AdResp> data) {
                if (data.isRequestSuccess() && data.getResult() != null) {
                    SpHelper.saveObject(BaseApplication.getInstance(), data.getResult());
                    BaseApplication.getInstance().setAdResp(data.getResult());
                }
            }
        });
    }

    public void apiSwitch() {
        EasyHttp.post(this).api(new SwitchApi()).request(new HttpCallbackProxy<HttpData<List<SwitchApi.Bean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<SwitchApi.Bean>> data) {
                // A failed request or empty list does nothing, leaving navigation to the ad
                // callbacks or the fallback.
                if (!data.isRequestSuccess() || data.getResult() == null || data.getResult().size() <= 0) return;
                AppLogger.log("==========>>>> SwitchApi " + JsonPrinter.toJson(data.getResult()));
                AppConfig.instance.setSwitchList(data.getResult());
                // Persists the switch list using the top activity as context.
                SpHelper.saveSwitchList(ActivityHelper.getTopActivity(), data.getResult());
                // Example: on the first launch openNumber is 1, so home opens as soon as the
                // switches arrive; on later launches it opens here only when the splash ad is off,
                // and otherwise the ad path decides.
                if (AppConfig.instance.openNumber == 1 || !AppConfig.instance.isAdOpen("1")) {// 如果是冷启动第一次打开 展示开屏广告就要走下面
                    goMainFromInit();
                }

            }
        });

    }
}
