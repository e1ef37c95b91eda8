/*
 * Application entry point that publishes itself as a static instance, restores cached config from
 * preferences at start and keeps the HTTP base server in step with the hosts it is given. onCreate
 * sets the instance, resets the port and initialises helpers. It then sets a server and reloads
 * SysConf, the switch list, the ad response and the AppConfig endTime stored under FREE_END_KEY.
 * setMainHost and setCloudHost each recompute the server.
 */
package com;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.http.api.SwitchApi;
import com.http.apibean.AdResp;
import com.http.apibean.SysConf;

import core.AppKeys;
import core.AppSettings;
import core.lib.common.utils.ActivityHelper;
import core.lib.common.utils.SpStore;
import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Port of the local p2p proxy; 0 until AppConfig.prepare() starts it. */
    public static int port;

    private SysConf sysConf;
    private AdResp adResp;
    private String mainHost;
    private String cloudHost;
    private List<String> domainUrls = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run later in onCreate, and any caller of getInstance, sees this
        // Application.
        instance = this;
        port = 0;
        Utils.init(this);
        ActivityHelper.register(this);
        // Both hosts are still null here, so the server starts as the default API host.
        updateServer();
        sysConf = SpHelper.getObject(this, SysConf.class);
        AppConfig.instance.setSwitchList(SpHelper.getList(SpHelper.SWITCH_LIST, SwitchApi.Bean.class));
        adResp = SpHelper.getObject(this, AdResp.class);
        AppConfig.instance.endTime = SpStore.getInstance().getLong(AppKeys.FREE_END_KEY, 0L);
    }

    public SysConf getSysConf() {
        return sysConf;
    }

    public void setSysConf(SysConf sysConf) {
        this.sysConf = sysConf;
    }

    public AdResp getAdResp() {
        return adResp;
    }

    public void setAdResp(AdResp adResp) {
        this.adResp = adResp;
    }

    public void setMainHost(String host) {
        this.mainHost = host;
        updateServer();
    }

    public void setCloudHost(String host) {
        this.cloudHost = host;
        updateServer();
    }

    public void setDomainUrls(List<String> urls) {
        // Copied, so later changes to the caller's list do not show here; a null list throws.
        this.domainUrls = new ArrayList<>(urls);
        AppLogger.log("====>> 备用域名 " + domainUrls);
    }

    /** 云域名优先，其次主域名，最后是默认地址 */
    private void updateServer() {
        String server = !TextUtils.isEmpty(cloudHost) ? cloudHost
                : !TextUtils.isEmpty(mainHost) ? mainHost : AppSettings.INSTANCE.getApiHost();
        // Appends a slash when one is missing, so "h" becomes "h/", while "h/" is kept as is.
        server = server.endsWith("/") ? server : server + "/";
        EasyConfig.getInstance().setServer(server);
        AppLogger.log("====>> server " + server);
    }

    public String getChannelName() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log("====>> channel " + e.getMessage());
        }
        // Returns an empty string when the CHANNEL meta-data is absent or the package lookup
        // fails.
        return "";
    }
}
