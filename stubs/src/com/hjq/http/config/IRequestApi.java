// Stand-in for the EasyHttp library (not served by the registries): an API request; its fields are the JSON body.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
