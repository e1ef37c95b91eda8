/*
 * Search result page for one type and keyword. newInstance stores both in the arguments.
 * onViewCreated builds the list and posts a search request with them, then either fills the
 * adapter or shows the empty text. A tap on a row opens DataActivity for that video's id.
 */
package com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.DataActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.http.api.SearchListApi;
import com.http.apibean.VideoEntity;
import com.http.model.HttpData;

import core.manager.AppConfig;
import core.manager.AppLogger;
import core.manager.ImageLoader;

import java.util.List;

public class SearchContentListFg extends Fragment {

    public TextView tvEmpty;
    public SearchResultAdapter adapter;

    public SearchContentListFg() {
        super(R.layout.fg_search_content_list);
    }

    /**
     * Arguments survive recreation, unlike constructor parameters, so the type and keyword stay
     * available.
     */
    public static SearchContentListFg newInstance(int type, String keyword) {
        SearchContentListFg fg = new SearchContentListFg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", keyword);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        RecyclerView rvSearchResult = view.findViewById(R.id.rvSearchResult);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchResultAdapter();
        adapter.bindToRecyclerView(rvSearchResult);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Reads from the outer adapter field, the same object the listener receives as
                // adapter1; position indexes its data list.
                DataActivity.invoke(getContext(), adapter.getData().get(position).getVod_id());
            }
        });
        int type = requireArguments().getInt("type");
        // A missing keyword becomes the empty string, so it is never null; a missing type reads as
        // 0.
        String keyword = requireArguments().getString("keyword", "");
        // Passes the host activity as the listener only when it implements OnHttpListener, and
        // null otherwise.
        OnHttpListener listener = getActivity() instanceof OnHttpListener ? (OnHttpListener) getActivity() : null;
        EasyHttp.post(getViewLifecycleOwner()).api(new SearchListApi().setParams(type, keyword))
                .request(new HttpCallbackProxy<HttpData<List<VideoEntity>>>(listener) {
                    @Override
                    public void onHttpSuccess(HttpData<List<VideoEntity>> result) {
                        // A failed request is treated like an empty result: list becomes null.
                        List<VideoEntity> list = result.isRequestSuccess() ? result.getResult() : null;
                        AppLogger.log("====>> apiSearchList type=" + type + " keyword=" + keyword + " size=" + (list == null ? 0 : list.size()));
                        // For example, 3 results hide tvEmpty and replace the adapter data. Zero
                        // results, a null payload or a failed code show tvEmpty and leave the data
                        // as it was.
                        if (list != null && list.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                            adapter.replaceData(list);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Binds each row from a VideoEntity: the cover image through ImageLoader, the title, and the
     * set text that AppConfig derives from the whole entity.
     */
    public class SearchResultAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

        public SearchResultAdapter() {
            super(R.layout.item_search_result);
        }

        @Override
        public void convert(BaseViewHolder helper, VideoEntity item) {
            ImageLoader.instance.load(helper.getView(R.id.ivPic), item.getPic());
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvSet, AppConfig.instance.getSetText(item));
        }
    }
}
