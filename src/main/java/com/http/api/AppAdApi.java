/*
 * Request descriptor for the app ad endpoint; it sends no parameters.
 */
package com.http.api;

import com.hjq.http.config.IRequestApi;

public final class AppAdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/app/ad";
    }
}
