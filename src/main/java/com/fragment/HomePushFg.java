package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.PromotionRecordActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

/**
 * 推广 tab: leads to the invite records.
 */
public class HomePushFg extends Fragment {

    public HomePushFg() {
        super(R.layout.fg_home_push);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvPromotionRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PromotionRecordActivity.class));
            }
        });
    }
}
