/*
 * Describes the search suggest request, which is keyed by one keyword.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class SearchSuggestApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/search/suggest";
    }

    private String keyword;

    public SearchSuggestApi setParams(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * One suggestion entry, carrying only a title string for display.
     */
    public static class Bean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
