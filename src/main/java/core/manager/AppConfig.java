/*
 * Holds the app's runtime settings as one shared instance: server switches, ad lookups, the
 * ad-free end time, upgrade info and a set of favourite ids. Switch queries scan the list last
 * given to setSwitchList. Ad queries read BaseApplication's AdResp on every call, so a replaced
 * AdResp takes effect at once. isAdOpen combines the ad lookup with endTime, and jump routes a
 * jump id to a web page, the browser or a video screen.
 */
package core.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.DataActivity;
import androidx.activity.WebsiteActivity;

import com.BaseApplication;
import com.http.api.SwitchApi;
import com.http.api.UpgrageApi;
import com.http.apibean.AdResp;
import com.http.apibean.OpenStatus;
import com.http.apibean.SysConf;
import com.http.apibean.VideoEntity;
import com.p2p.P2pEngine;

import core.AppKeys;
import core.AppSettings;
import core.lib.common.utils.SpStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public int openNumber;
    public int upgradeState;
    public boolean hideShare;
    /** End of the ad-free period (ms); ads other than the reward ad stay off before it. */
    public long endTime;

    private int initState;
    private List<SwitchApi.Bean> switchList = new ArrayList<>();
    private UpgrageApi.Bean updateInfo;
    private final Set<Integer> collectedIds = new HashSet<>();

    public void setSwitchList(List<SwitchApi.Bean> list) {
        // Copies the list, so later changes to the caller's list don't alter lookups; a null list
        // throws.
        switchList = new ArrayList<>(list);
    }

    /**
     * True when some entry has this id and exactly this status; with duplicate ids any matching
     * entry counts, and an empty list gives false.
     */
    private boolean hasSwitch(String id, int status) {
        for (SwitchApi.Bean bean : switchList) {
            if (TextUtils.equals(id, bean.getId()) && bean.getStatus() == status) {
                return true;
            }
        }
        return false;
    }

    public boolean checkSwitch(String id) {
        return hasSwitch(id, 1);
    }

    public boolean isOpen(String id) {
        return checkSwitch(id);
    }

    /** The dialog is skipped only when the server explicitly turns the privacy switch off. */
    public boolean needPrivacyDialog() {
        return !hasSwitch(OpenStatus.PRIVACY, 0);
    }

    /**
     * Every position but "14" needs the clock at or past endTime, so the default 0 leaves ads on.
     * With endTime an hour ahead, "10" gives false and "14" gives true, each only when a bean
     * exists.
     */
    public boolean isAdOpen(String pos) {
        //激励广告不受免广告时间影响
        return getAdBean(pos) != null && ("14".equals(pos) || System.currentTimeMillis() >= endTime);
    }

    public AdResp.AdBean getAdBean(String pos) {
        return getAdBean(pos, null);
    }

    /**
     * Returns the first bean in ad_list order whose position matches and, for a non-null sdkId,
     * whose sdk_id prints equal to it. Returns null when there is no AdResp or nothing matches.
     */
    private AdResp.AdBean getAdBean(String pos, String sdkId) {
        AdResp adResp = BaseApplication.getInstance().getAdResp();
        if (adResp != null) {
            for (AdResp.AdBean bean : adResp.getAd_list()) {
                if (TextUtils.equals(pos, bean.getPosition())
                        && (sdkId == null || String.valueOf(bean.getSdk_id()).equals(sdkId))) {
                    return bean;
                }
            }
        }
        return null;
    }

    public String getPosId(String pos, String sdkId) {
        AdResp.AdBean bean = getAdBean(pos, sdkId);
        // An empty string covers both no matching bean and a bean without pos_id.
        return bean == null || bean.getPos_id() == null ? "" : bean.getPos_id();
    }

    public String getPosId(String pos) {
        return getPosId(pos, null);
    }

    /** jumpId 1 opens the url in the web page screen, 2 in the system browser, 3 opens video vodId. */
    public void jump(Context context, int jumpId, int vodId, String url) {
        AppLogger.log("====>> jump " + jumpId + " vodId=" + vodId + " url=" + url);
        // Ids 1 and 2 do nothing with an empty url, and any id other than 1, 2 or 3 does nothing.
        if (jumpId == 1 && !TextUtils.isEmpty(url)) {
            WebsiteActivity.invoke(context, url, "");
        } else if (jumpId == 2 && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Android requires a new task when an activity is started from a non-activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When no app handles the url, the failure is only logged.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLogger.log("====>> 没有可用的浏览器 " + e.getMessage());
            }
        } else if (jumpId == 3) {
            DataActivity.invoke(context, vodId);
        }
    }

    public String getCloudDomainUrl() {
        return AppSettings.INSTANCE.getCloudDomainUrl();
    }

    public void setInitState(int state) {
        this.initState = state;
    }

    public String getToken() {
        return SpStore.getInstance().getString(AppKeys.TOKEN, "");
    }

    public void setUpgradeInfo(UpgrageApi.Bean info) {
        this.updateInfo = info;
    }

    public UpgrageApi.Bean getUpdateInfo() {
        return updateInfo;
    }

    public void prepare() {
        // Starts the P2P engine with the stored config (empty when none is saved) and keeps the
        // returned port in the static BaseApplication.port.
        BaseApplication.port = P2pEngine.start(SpStore.getInstance().getString(AppKeys.P2P_CONFIG, ""));
        AppLogger.log("====>> p2p port " + BaseApplication.port);
    }

    public void recordLaunch(int type) {
        long now = System.currentTimeMillis();
        // Stores the current time as the free-period start; type is only logged.
        SpStore.getInstance().putLong(AppKeys.FREE_START_KEY, now);
        AppLogger.log("====>> recordLaunch " + type + " " + now);
    }

    public void fillBeianInfo(TextView name, TextView number) {
        SysConf sysConf = BaseApplication.getInstance().getSysConf();
        // Both views stay unchanged while no SysConf is loaded.
        if (sysConf != null) {
            name.setText(sysConf.getBeian_name());
            number.setText(sysConf.getBeian_number());
        }
    }

    public void setCollected(int vodId, boolean collected) {
        // Adding an id twice or removing an absent one leaves the set as it was.
        if (collected) {
            collectedIds.add(vodId);
        } else {
            collectedIds.remove(vodId);
        }
    }

    public String getSetText(VideoEntity vod) {
        // A finished video shows its total, an ongoing one its latest serial, e.g. total 24 gives
        // "全24集".
        return vod.getVod_isend() == 1 ? "全" + vod.getVod_total() + "集" : "更新至" + vod.getVod_serial() + "集";
    }
}
