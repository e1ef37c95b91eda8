/*
 * Page that shows one string resource in tvPageTitle. The public no-argument constructor uses
 * pages_rank, and subclasses pass their own string.
 */
package com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;

public class RankFg extends Fragment {

    private final int titleRes;

    /**
     * A public no-argument constructor lets the system recreate the fragment.
     */
    public RankFg() {
        this(R.string.pages_rank);
    }

    /** A page that shows only its title. */
    protected RankFg(int titleRes) {
        super(R.layout.fg_title);
        this.titleRes = titleRes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvPageTitle)).setText(titleRes);
    }
}
