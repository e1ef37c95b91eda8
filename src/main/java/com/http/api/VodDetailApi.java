/*
 * Describes the video detail request; setParams stores the int video id and returns this for
 * chaining.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class VodDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/vod/detail";
    }

    private int vod_id;

    public VodDetailApi setParams(int vodId) {
        this.vod_id = vodId;
        return this;
    }
}
