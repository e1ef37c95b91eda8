/*
 * Settings screen whose rows check for updates, clear cached files, open the user and privacy
 * agreement pages in WebsiteActivity, open the filing page, relaunch the app, and show build
 * details after rapid taps. onCreate wires listeners and reads remote configuration in initClick,
 * then hides rows in initData, and onClick routes every tap by view id. Cache clearing is
 * confirmed in a dialog before clearCache runs, and the hidden tap counter keeps its timestamps in
 * mHits between clicks.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BaseApplication;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;
import com.http.apibean.OpenStatus;

import core.AppSettings;
import core.dialog.DialogFactory;
import core.dialog.UpdateChecker;
import core.lib.common.utils.AppHelper;
import core.lib.common.utils.FileHelper;
import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.CacheManager;

import java.io.File;

public class SettingActivity extends ParentActivity implements View.OnClickListener {

    public static final long DURATION = 3000;//计时

    public static final int COUNTS = 4;//点击次数

    /**
     * Rolling window of the last COUNTS tap times in uptime milliseconds, oldest at index 0; all
     * zeros until taps arrive, and reset to zeros after the toast fires.
     */
    public long[] mHits = new long[COUNTS];

    public TextView tvTitle;

    public TextView tvCacheSize;

    public RelativeLayout rlProtocol;//用户协议

    public RelativeLayout rlPrivate;//隐私

    public TextView tvVersionName;

    public RelativeLayout rlBeian;//是否显示备案信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initClick must run first because initData reads rlProtocol and rlPrivate, which are only
        // assigned there; swapping the calls would throw a NullPointerException.
        initClick();
        initData();
    }

    private void initClick() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.rlCheck).setOnClickListener(this);
        findViewById(R.id.rlClear).setOnClickListener(this);
        findViewById(R.id.rlLook).setOnClickListener(this);
        findViewById(R.id.layoutRestart).setOnClickListener(this);
        rlBeian = findViewById(R.id.rlBeian);
        rlBeian.setOnClickListener(this);
        // The filing row shows only when the server configuration value is exactly the string "1";
        // any other value hides it.
        if (BaseApplication.getInstance().getSysConf().getShow_beian().equals("1")){
            rlBeian.setVisibility(View.VISIBLE);
        }else {
            rlBeian.setVisibility(View.GONE);
        }
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("设置");
        tvCacheSize = findViewById(R.id.tvCacheSize);

        rlProtocol = findViewById(R.id.rlProtocol);
        rlProtocol.setOnClickListener(this);

        rlPrivate = findViewById(R.id.rlPrivate);
        rlPrivate.setOnClickListener(this);

        tvVersionName = findViewById(R.id.tvVersionName);
        tvVersionName.setText(AppHelper.getVersionName());

    }

    public void initData() {
        // Both agreement rows are hidden together when the privacy switch is not open; otherwise
        // their layout visibility is left as it is.
        if (!AppConfig.instance.isOpen(OpenStatus.PRIVACY)) {
            rlProtocol.setVisibility(View.GONE);
            rlPrivate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivBack) {
            finish();
        } else if (i == R.id.rlCheck) {
            UpdateChecker.check(true, AppConfig.instance.getUpdateInfo());
        } else if (i == R.id.rlClear) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_cache_clear, null, false);
            Dialog dialog = DialogFactory.create(this, view, true);
            // Cancel only closes the dialog; confirm hands the dialog to clearCache, which
            // dismisses it after clearing.
            view.findViewById(R.id.tvCancel).setOnClickListener(button -> dialog.dismiss());
            view.findViewById(R.id.tvSure).setOnClickListener(button -> clearCache(dialog, button));
            dialog.show();
        } else if (i == R.id.rlProtocol) {  // 用户协议
            Bundle b = new Bundle();
            b.putString("tpl_name", "用户协议");
            // WebsiteActivity receives the page title in "tpl_name" and the address in "url"; the
            // privacy branch below builds the same bundle with the other pair.
            b.putString("url", AppSettings.INSTANCE.getProtocolUrl());
            Intent intent = new Intent(this, WebsiteActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        } else if (i == R.id.rlPrivate) {// 隐私协议 web 协议
            Bundle b = new Bundle();
            b.putString("tpl_name", "隐私协议");
            b.putString("url", AppSettings.INSTANCE.getPrivacyUrl());
            Intent intent = new Intent(this, WebsiteActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        }else if (i == R.id.rlLook) {//测试模式
            xglocontinuousClick();
        } else if (i == R.id.layoutRestart) {//重启APP
             AppHelper.relaunchApp();
        } else if (i == R.id.rlBeian) {//备案
            startActivity(ArchivingActivity.class);
        }
    }

    private void xglocontinuousClick() {
        // Shifts every timestamp one slot toward index 0, dropping the oldest, so the newest tap
        // can go in the last slot.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Fires when the oldest of the last four taps is no more than DURATION old. Example: taps
        // at uptime 10000, 10800, 11600 and 12400 ms leave mHits[0] = 10000, and 10000 >= 12400 -
        // 3000 = 9400, so the toast shows; a first tap at 9000 would not.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            xgloDebug();
        }
    }

    private void xgloDebug() {
        // Clearing the window means four fresh taps are needed before the toast can appear again.
        mHits = new long[COUNTS];
        ToastUtils.showShort("测试环境：" + false +
                "\n渠道号为：" + BaseApplication.getInstance().getChannelName());
    }

    /**
     * 清楚缓存
     */
    private void clearCache(Dialog dialog, View v) {
        try {
            // App-specific "_hc" folder under the external files directory; it is deleted here and
            // recreated empty at the end, so it still exists after clearing.
            String path = BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + File.separator + "_hc";
            if (FileHelper.isFileExists(path)) {
                FileHelper.delete(path);
            }
            CacheManager.clearAllCache(SettingActivity.this);
            //需要校验整个手机的读写权限
            if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Only with write permission is the "_hc" folder at the root of shared external
                // storage removed as well; without it that folder is left alone.
                String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "_hc";
                AppLogger.log("============>>> 读写权限 path = " + externalPath);
                if (FileHelper.isFileExists(externalPath)) {
                    CacheManager.deleteDir(new File(externalPath));
                }
            }
            // The label is refreshed after all deletions, so it shows what CacheManager still
            // counts.
            tvCacheSize.setText("" + CacheManager.getCacheSize(SettingActivity.this));
            FileHelper.createOrExistsDir(path);
            ToastUtils.showShort("缓存清理成功");
        } catch (Exception ignored) {
        }
        // Any exception in the steps above skips the rest of them, including the size refresh and
        // the success toast, but the dialog is still dismissed here.
        dialog.dismiss();
    }
}
