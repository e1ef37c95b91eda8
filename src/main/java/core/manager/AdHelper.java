/*
 * Renders self-served ads and posts ad events to the server. The container form of showAd replaces
 * the container's views with one image 100 dp tall. The callback form opens a dialog with a 300 by
 * 400 dp image and a close label, and answers 1 after the close tap or 0 when nothing can show.
 * Both forms take the ad from AppConfig, go on only when its sdk_id equals AppSettings.selfSdkId,
 * and report type 1 once the ad is up. Reports are fire and forget, and their outcome is only
 * logged.
 */
package core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.http.api.AdReportApi;
import com.http.apibean.AdResp;
import com.http.model.HttpData;

import core.AppSettings;
import core.dialog.DialogFactory;
import core.lib.common.utils.ActivityHelper;

/**
 * Shows the self-served ads and reports ad events (1 shown, 2 click, 3 load error, 4 complete).
 */
public class AdHelper {

    public static final AdHelper instance = new AdHelper();

    public interface AdCallback {
        void callBack(int sucess);
    }

    private boolean sdkInit;
    private AdResp.AdBean currentAd;

    public void initSdk() {
        sdkInit = true;
        AppLogger.log("====>> 广告SDK初始化");
    }

    public void setCurrentAd(AdResp.AdBean adBean) {
        this.currentAd = adBean;
    }

    public void report(AdResp.AdBean adBean, int type) {
        reportError(adBean, type, "");
    }

    /**
     * Posts the ad's position, sdk_id and pos_id with the event type and message through EasyHttp.
     * The request is bound to the top activity when that activity is a LifecycleOwner, and gets a
     * null owner otherwise. Success and failure are only logged, with no retry.
     */
    public void reportError(AdResp.AdBean adBean, int type, String msg) {
        Activity top = ActivityHelper.getTopActivity();
        LifecycleOwner owner = top instanceof LifecycleOwner ? (LifecycleOwner) top : null;
        AdReportApi api = new AdReportApi().setParams(adBean.getPosition(), adBean.getSdk_id(), adBean.getPos_id(), type, msg);
        EasyHttp.post(owner).api(api).request(new HttpCallbackProxy<HttpData<Object>>(null) {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
                AppLogger.log("====>> 广告上报 " + adBean.getPosition() + " type=" + type);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                AppLogger.log("====>> 广告上报失败 " + throwable.getMessage());
            }
        });
    }

    /**
     * Joins code and message with a colon: 3 and "no fill" give "3:no fill".
     */
    public String getErrorMsg(int code, String msg) {
        return code + ":" + msg;
    }

    /**
     * A message mentioning "init" or the Chinese word in the check collapses to one fixed text
     * without the prefix. Otherwise prefix and message are joined and a null message adds nothing,
     * so "a:" with "timeout" gives "a:timeout".
     */
    public String getSdkErrorMsg(String prefix, String msg) {
        if (msg != null && (msg.contains("初始化") || msg.contains("init"))) {
            return "初始化";
        }
        return prefix + (msg == null ? "" : msg);
    }

    /**
     * Both ad forms use this image; a tap reports type 2 first, then hands the jump fields to
     * AppConfig.jump with 0 as the video id.
     */
    private ImageView adImage(Activity activity, AdResp.AdBean adBean) {
        ImageView ivPic = new ImageView(activity);
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.instance.load(ivPic, adBean.getImg_url());
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(adBean, 2);
                AppConfig.instance.jump(activity, adBean.getJump_id(), 0, adBean.getJump_url());
            }
        });
        return ivPic;
    }

    public void showAd(Activity activity, ViewGroup container, String pos) {
        // isAdOpen is false when pos has no bean, so checking it first keeps getAdBean below from
        // returning null.
        if (activity.isFinishing() || !AppConfig.instance.isAdOpen(pos)) {
            return;
        }
        AdResp.AdBean adBean = AppConfig.instance.getAdBean(pos);
        if (!AppSettings.INSTANCE.selfSdkId.equals(String.valueOf(adBean.getSdk_id()))) {
            AppLogger.log("====>> 广告位 " + pos + " 为SDK广告 sdk_id=" + adBean.getSdk_id() + "，跳过");
            return;
        }
        // Old children are dropped so repeated calls never stack images; the height is 100 dp in
        // pixels, e.g. 275 px at density 2.75.
        container.removeAllViews();
        container.addView(adImage(activity, adBean), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * activity.getResources().getDisplayMetrics().density)));
        container.setVisibility(View.VISIBLE);
        report(adBean, 1);
    }

    /** Reward ad: calls back 1 when the ad was shown and then closed, 0 when there is none to show. */
    public void showAd(Activity activity, String posId, String pos, AdCallback callback) {
        AdResp.AdBean adBean = AppConfig.instance.getAdBean(pos);
        // The isAdOpen test runs before the sdk_id read, so that read only happens once a bean is
        // known to exist; any failed condition answers 0 at once.
        if (!AppConfig.instance.isAdOpen(pos) || !AppSettings.INSTANCE.selfSdkId.equals(String.valueOf(adBean.getSdk_id())) || activity.isFinishing()) {
            AppLogger.log("====>> 激励广告不可用 pos=" + pos + " posId=" + posId);
            callback.callBack(0);
            return;
        }
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(adImage(activity, adBean), new LinearLayout.LayoutParams((int) (300 * dp), (int) (400 * dp)));
        TextView tvClose = new TextView(activity);
        tvClose.setText("关闭");
        tvClose.setTextColor(Color.WHITE);
        tvClose.setTextSize(16);
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        root.addView(tvClose, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = DialogFactory.create(activity, root, false);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard makes a tap after dismissal do nothing, so callback 1 fires
                // at most once per dialog and only from this tap.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    callback.callBack(1);
                }
            }
        });
        dialog.show();
        report(adBean, 1);
    }
}
