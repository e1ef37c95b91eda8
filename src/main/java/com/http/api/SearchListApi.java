/*
 * Describes the search list request; setParams stores the int type and the keyword together and
 * returns this for chaining.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class SearchListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/search/list";
    }

    private int type;
    private String keyword;

    public SearchListApi setParams(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
        return this;
    }
}
