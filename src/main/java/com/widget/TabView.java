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

/**
 * 底部导航的一个标签：图标 + 文字 + 红点
 */
public class TabView extends FrameLayout {

    private ImageView ivTabIcon;
    private TextView tvTabName;
    private View vTabDot;
    private int iconRes;
    private int selectedIconRes;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        ivTabIcon = findViewById(R.id.ivTabIcon);
        tvTabName = findViewById(R.id.tvTabName);
        vTabDot = findViewById(R.id.vTabDot);
    }

    public void setTab(String text, int iconRes, int selectedIconRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        tvTabName.setText(text);
        setonSelected(false);
    }

    public void setonSelected(boolean selected) {
        setSelected(selected);
        if (selected) {
            if (selectedIconRes != 0) ivTabIcon.setImageResource(selectedIconRes);
            tvTabName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            if (iconRes != 0) ivTabIcon.setImageResource(iconRes);
            tvTabName.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_tab_normal));
        }
    }

    public void setFlag(boolean show) {
        vTabDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
