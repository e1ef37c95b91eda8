package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.DataActivity;
import androidx.activity.SearchvodActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.http.api.WordsRecommendApi;
import com.http.model.HttpData;

import core.manager.AppLogger;
import core.manager.SpHelper;

import java.util.List;

/**
 * 首页: a search bar that opens the search screen, and the recommended words under it. The words
 * are also cached for the search screen's hot-word list.
 */
public class HomeFg extends Fragment {

    public WordAdapter adapter;

    public HomeFg() {
        super(R.layout.fg_home);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvSearchBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchvodActivity.class));
            }
        });

        RecyclerView rvHotWords = view.findViewById(R.id.rvHotWords);
        rvHotWords.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WordAdapter();
        adapter.bindToRecyclerView(rvHotWords);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // A word tied to a video opens it; any other word opens the search screen.
                WordsRecommendApi.Bean bean = (WordsRecommendApi.Bean) adapter1.getData().get(position);
                if (bean.getVod_id() != 0) {
                    DataActivity.invoke(getContext(), bean.getVod_id());
                } else {
                    startActivity(new Intent(getContext(), SearchvodActivity.class));
                }
            }
        });

        apiWordsRecommend();
    }

    private void apiWordsRecommend() {
        OnHttpListener listener = getActivity() instanceof OnHttpListener ? (OnHttpListener) getActivity() : null;
        EasyHttp.post(getViewLifecycleOwner()).api(new WordsRecommendApi())
                .request(new HttpCallbackProxy<HttpData<List<WordsRecommendApi.Bean>>>(listener) {
                    @Override
                    public void onHttpSuccess(HttpData<List<WordsRecommendApi.Bean>> result) {
                        if (result.isRequestSuccess()) {
                            List<WordsRecommendApi.Bean> list = result.getResult();
                            AppLogger.log("====>> apiWordsRecommend " + (list == null ? 0 : list.size()));
                            if (list != null && list.size() > 0) {
                                SpHelper.saveHotWordsList(requireContext().getApplicationContext(), list);
                                adapter.replaceData(list);
                            }
                        }
                    }
                });
    }

    public class WordAdapter extends BaseQuickAdapter<WordsRecommendApi.Bean, BaseViewHolder> {

        public WordAdapter() {
            super(R.layout.item_home_word);
        }

        @Override
        public void convert(BaseViewHolder helper, WordsRecommendApi.Bean item) {
            helper.setText(R.id.tvWord, item.getTitle());
        }
    }
}
