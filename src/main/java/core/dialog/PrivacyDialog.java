/*
 * Modal privacy prompt with agree and disagree buttons. A click stores agreement only on agree,
 * closes the dialog and then reports the choice to the AgreeListener, which should be set before
 * the dialog is shown.
 */
package core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.example.administrator.zahbzayxy.yysp.R;

import core.AppKeys;
import core.lib.common.utils.SpStore;

public class PrivacyDialog extends Dialog {

    public interface AgreeListener {
        void agree(boolean isAgree);
    }

    private AgreeListener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Not cancelable, so the back press cannot close it without an answer.
        setCancelable(false);
        View.OnClickListener answer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One handler serves both buttons; any id other than tvAgree counts as disagree.
                boolean agree = v.getId() == R.id.tvAgree;
                if (agree) {
                    SpStore.getInstance().putBoolean(AppKeys.AGREE_PRIVACY, true);
                }
                dismiss();
                // Called after dismiss, so the listener always sees a closed dialog.
                listener.agree(agree);
            }
        };
        findViewById(R.id.tvAgree).setOnClickListener(answer);
        findViewById(R.id.tvDisagree).setOnClickListener(answer);
    }

    public void setAgreeListener(AgreeListener listener) {
        this.listener = listener;
    }
}
