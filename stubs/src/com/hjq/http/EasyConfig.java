// Stand-in for the EasyHttp library (not served by the registries): the server base URL and the headers
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EasyConfig {
    private static final EasyConfig INSTANCE = new EasyConfig();

    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private volatile String mServer;

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public synchronized EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(mHeaders);
    }

    public void setServer(String baseUrl) {
        mServer = baseUrl;
    }

    public String getServer() {
        return mServer;
    }
}
