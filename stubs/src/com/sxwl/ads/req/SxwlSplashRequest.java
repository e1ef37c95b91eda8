// Stand-in for the Sxwl ad SDK (not served by the registries): what a splash ad is requested with.
package com.sxwl.ads.req;

import java.util.HashMap;

public class SxwlSplashRequest {
    public final String posId;
    public final String userId;
    public final HashMap<String, Object> extra;

    public SxwlSplashRequest(String posId, String userId, HashMap<String, Object> extra) {
        this.posId = posId;
        this.userId = userId;
        this.extra = extra;
    }
}
