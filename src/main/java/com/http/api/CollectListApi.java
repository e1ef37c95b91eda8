/*
 * Request descriptor for the collect list endpoint, with no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class CollectListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/collect/list";
    }
}
