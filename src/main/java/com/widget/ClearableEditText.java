/*
 * Edit text that shows a clear icon at its right edge while it holds text, and empties itself when
 * that icon is tapped.
 */
package com.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.example.administrator.zahbzayxy.yysp.R;

public class ClearableEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is loaded before updateClearIcon runs, so initial text set from XML during the
        // super constructor still gets the icon.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.bg_ic_clear_text);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会回调这里，那时图标还没加载
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right-hand drawable. Left, top and bottom are passed back unchanged, so
        // other compound drawables are kept.
        Drawable right = length() > 0 ? clearDrawable : null;
        // Skipping an unchanged icon avoids resetting the drawables on every keystroke.
        if (drawables[2] != right) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone covers the whole right total padding, icon plus its padding. With width 600
        // and total right padding 80, touches at x 520 and beyond count.
        if (clearDrawable != null && getCompoundDrawables()[2] == clearDrawable && event.getX() >= getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            // Every event in the zone is consumed, ACTION_DOWN included. This keeps the gesture
            // here, so the text clears on release and the cursor does not move.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
