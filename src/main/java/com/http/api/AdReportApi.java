/*
 * Request description for the api/ad/report path. setParams fills all five fields in one call and
 * returns this for chaining, and EasyHttp sends the fields under their own names, such as sdk_id
 * and pos_id.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class AdReportApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/ad/report";
    }

    private String position;
    private int sdk_id;
    private String pos_id;
    private int type;
    private String msg;

    public AdReportApi setParams(String position, int sdkId, String posId, int type, String msg) {
        this.position = position;
        this.sdk_id = sdkId;
        this.pos_id = posId;
        this.type = type;
        this.msg = msg;
        return this;
    }
}
