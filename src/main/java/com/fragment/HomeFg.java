/*
 * Home page whose search bar opens SearchvodActivity. Each time its view is created, it posts a
 * request for recommended words and caches a non-empty result through SpHelper.
 */
package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.SearchvodActivity;
import androidx.fragment.app.Fragment;

import com.example.administrator.zahbzayxy.yysp.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.http.api.WordsRecommendApi;
import com.http.model.HttpData;

import core.manager.AppLogger;
import core.manager.SpHelper;

import java.util.List;

public class HomeFg extends Fragment {

    public HomeFg() {
        super(R.layout.fg_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvSearchBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchvodActivity.class));
            }
        });
        // The host activity serves as the request listener only if it implements OnHttpListener;
        // otherwise null is passed.
        OnHttpListener listener = getActivity() instanceof OnHttpListener ? (OnHttpListener) getActivity() : null;
        // The view lifecycle owner is used, so the request is tied to this view rather than to the
        // fragment instance.
        EasyHttp.post(getViewLifecycleOwner()).api(new WordsRecommendApi())
                .request(new HttpCallbackProxy<HttpData<List<WordsRecommendApi.Bean>>>(listener) {
                    @Override
                    public void onHttpSuccess(HttpData<List<WordsRecommendApi.Bean>> result) {
                        List<WordsRecommendApi.Bean> list = result.getResult();
                        // A failed request, a null list or an empty list leaves the saved hot
                        // words untouched.
                        if (result.isRequestSuccess() && list != null && list.size() > 0) {
                            AppLogger.log("====>> apiWordsRecommend " + list.size());
                            SpHelper.saveHotWordsList(requireContext().getApplicationContext(), list);
                        }
                    }
                });
    }
}
