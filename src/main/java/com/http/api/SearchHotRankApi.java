/*
 * Request descriptor for the hot search ranking endpoint, without parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class SearchHotRankApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/search/hot_rank";
    }
}
