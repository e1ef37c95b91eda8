/*
 * Describes the collect delete request; setParams stores the ids string and returns this so the
 * call can be chained.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class CollectDeleteAddApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/collect/delete";
    }

    private String ids;

    public CollectDeleteAddApi setParams(String ids) {
        this.ids = ids;
        return this;
    }
}
