// Stand-in for the Sxwl ad SDK (not served by the registries): what a splash ad is requested with.
package com.sxwl.ads.req;

import java.util.HashMap;

public class SxwlSplashRequest {
    public SxwlSplashRequest(String posId, String userId, HashMap<String, Object> extra) {
    }
}
