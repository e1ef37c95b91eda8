/*
 * Ranked list of videos handed in by the caller. onViewCreated shows vodList in order with a
 * 1-based rank number, and a tap on a row opens DataActivity for that video's id.
 */
package com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.DataActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.http.apibean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchHotRankFragment extends Fragment {

    /**
     * Starts as an empty list, so the no-argument constructor shows no rows.
     */
    public List<VideoEntity> vodList = new ArrayList<>();
    public HotRankAdapter adapter;

    public SearchHotRankFragment() {
        super(R.layout.fg_search_hot_rank);
    }

    public SearchHotRankFragment(Context ctx, List<VideoEntity> vodList) {
        super(R.layout.fg_search_hot_rank);
        // Keeps the given list by reference; it is not written to the arguments.
        this.vodList = vodList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvHotRank = view.findViewById(R.id.rvHotRank);
        rvHotRank.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotRankAdapter();
        adapter.bindToRecyclerView(rvHotRank);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                DataActivity.invoke(getContext(), adapter.getData().get(position).getVod_id());
            }
        });
        // The data is loaded from vodList once each time the view is created.
        adapter.replaceData(vodList);
    }

    public class HotRankAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

        public HotRankAdapter() {
            super(R.layout.item_search_hot_rank);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoEntity item) {
            // The rank is the item's index in the adapter data plus one, found by indexOf, so the
            // first item shows "1" and the tenth shows "10".
            helper.setText(R.id.tvRank, String.valueOf(getData().indexOf(item) + 1));
            helper.setText(R.id.tvTitle, item.getTitle());
        }
    }
}
