package core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.example.administrator.zahbzayxy.yysp.R;

import core.AppKeys;
import core.lib.common.utils.SpStore;

/**
 * First-launch consent to the user agreement and privacy policy. It cannot be cancelled, only
 * answered.
 */
public class PrivacyDialog extends Dialog {

    public interface AgreeListener {
        void agree(boolean isAgree);
    }

    private AgreeListener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
                dismiss();
                if (listener != null) {
                    listener.agree(true);
                }
            }
        });
        findViewById(R.id.tvDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.agree(false);
                }
            }
        });
    }

    public void setAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }
}
