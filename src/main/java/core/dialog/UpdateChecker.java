/*
 * Decides whether an upgrade is available and, if so, shows an update dialog on the topmost live
 * activity. The dialog's update button hands the download URL to AppConfig's jump, and its cancel
 * button just closes it.
 */
package core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.zahbzayxy.yysp.R;
import com.http.api.UpgrageApi;

import core.lib.common.utils.ActivityHelper;
import core.manager.AppConfig;

public class UpdateChecker {

    /** Offers the upgrade when info is newer than this build. manual: the user asked, so say when there is nothing newer. */
    public static void check(boolean manual, UpgrageApi.Bean info) {
        // A null info, or a version code not above the installed one, means no update. A server
        // code of 12 against an installed 12 shows nothing, or only the toast when manual.
        if (info == null || info.getVersion_code() <= AppUtils.getAppVersionCode()) {
            if (manual) {
                ToastUtils.showShort("已是最新版本");
            }
            return;
        }
        // The dialog needs a live activity as its context, not the application.
        Activity activity = ActivityHelper.getTopActivity();
        if (activity == null) {
            return;// every screen is closing
        }
        // Inflated without a parent, because the dialog becomes its container.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false);
        // Cancelable, so a back press or an outside tap skips the upgrade for this check.
        Dialog dialog = DialogFactory.create(activity, view, true);
        ((TextView) view.findViewById(R.id.tvVersion)).setText("发现新版本 " + info.getVersion_name());
        ((TextView) view.findViewById(R.id.tvContent)).setText(info.getContent());
        view.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before jump runs, so it does not linger whatever jump
                // opens.
                AppConfig.instance.jump(activity, 2, 0, info.getDownload_url());
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
