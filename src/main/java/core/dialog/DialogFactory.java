/*
 * Builds a plain title-less dialog around a given view.
 */
package core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DialogFactory {

    public static Dialog create(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // One flag governs both the back press and outside taps.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
