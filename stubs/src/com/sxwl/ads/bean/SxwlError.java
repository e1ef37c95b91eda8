// Stand-in for the Sxwl ad SDK (not served by the registries): an ad load error.
package com.sxwl.ads.bean;

public class SxwlError {
    public int code;
    public String msg;

    public SxwlError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
