/*
 * Profile page with two entries: tvMineCollect opens CollectActivity through its invoke helper,
 * passing true, and tvMineSetting starts SettingActivity directly.
 */
package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.CollectActivity;
import androidx.activity.SettingActivity;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

public class MineFg extends Fragment {

    public MineFg() {
        super(R.layout.fg_mine);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvMineCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectActivity.invoke(getContext(), true);
            }
        });
        view.findViewById(R.id.tvMineSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
    }
}
