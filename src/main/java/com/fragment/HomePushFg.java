/*
 * Page whose only behaviour is opening PromotionRecordActivity when tvPromotionRecord is tapped;
 * the layout comes from the Fragment constructor.
 */
package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.PromotionRecordActivity;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

public class HomePushFg extends Fragment {

    public HomePushFg() {
        super(R.layout.fg_home_push);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvPromotionRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PromotionRecordActivity.class));
            }
        });
    }
}
