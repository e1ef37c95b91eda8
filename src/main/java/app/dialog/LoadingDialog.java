/*
 * A loading dialog built from its own style and layout; create is a plain factory for the
 * constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.example.administrator.zahbzayxy.yysp.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
