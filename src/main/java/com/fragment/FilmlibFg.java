package com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

/**
 * 分类 tab.
 */
public class FilmlibFg extends Fragment {

    public FilmlibFg() {
        super(R.layout.fg_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvPageTitle)).setText(R.string.pages_cate);
    }
}
