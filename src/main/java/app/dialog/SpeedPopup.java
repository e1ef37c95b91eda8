/*
 * Popup of playback speeds. Each child of the inflated list gets a click listener that parses the
 * child's label, sets that speed on the given VideoView, copies the label into the given text view
 * and dismisses the popup.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.zahbzayxy.yysp.R;

import core.manager.AppLogger;
import xyz.doikki.videoplayer.player.VideoView;

public class SpeedPopup extends PopupWindow {

    public SpeedPopup(Activity activity, final VideoView videoView, final TextView speedText) {
        // Takes its content's width and the full parent height.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_speed, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every child of the content view is cast to TextView, so the layout must hold only text
        // items.
        ViewGroup list = (ViewGroup) getContentView();
        // Each item's label ("1.5X") is also its speed value.
        for (int i = 0; i < list.getChildCount(); i++) {
            final TextView item = (TextView) list.getChildAt(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String label = item.getText().toString();
                    // Drops the last character and parses the rest, so "1.5X" becomes 1.5f; a
                    // label whose text before its last character is not a number throws
                    // NumberFormatException.
                    float speed = Float.parseFloat(label.substring(0, label.length() - 1));
                    AppLogger.log("====>> 倍速 " + label);
                    videoView.setSpeed(speed);
                    speedText.setText(label);
                    dismiss();
                }
            });
        }
    }
}
