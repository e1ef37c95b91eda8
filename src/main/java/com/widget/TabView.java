/*
 * Tab item built from an icon, a label and a dot badge, all inflated from one layout. setTab
 * stores the normal and selected icon resources and resets to the unselected look. setonSelected
 * then swaps the icon and text color, and setFlag shows or hides the dot.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.administrator.zahbzayxy.yysp.R;

public class TabView extends FrameLayout {

    private ImageView ivTabIcon;
    private TextView tvTabName;
    private View vTabDot;
    private int iconRes;
    private int selectedIconRes;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this frame makes the view ids below resolve among its own children.
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        ivTabIcon = findViewById(R.id.ivTabIcon);
        tvTabName = findViewById(R.id.tvTabName);
        vTabDot = findViewById(R.id.vTabDot);
    }

    public void setTab(String text, int iconRes, int selectedIconRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        tvTabName.setText(text);
        // Runs after the icon fields are set, so the first image uses the new resources.
        setonSelected(false);
    }

    public void setonSelected(boolean selected) {
        // Also sets the view's selected state, so any state-list drawables in the layout follow
        // along.
        setSelected(selected);
        ivTabIcon.setImageResource(selected ? selectedIconRes : iconRes);
        tvTabName.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.widget_tab_normal));
    }

    public void setFlag(boolean show) {
        vTabDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
