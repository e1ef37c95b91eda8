package com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

public class RankFg extends Fragment {

    public RankFg() {
        super(R.layout.fg_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvPageTitle)).setText(R.string.pages_rank);
    }
}
