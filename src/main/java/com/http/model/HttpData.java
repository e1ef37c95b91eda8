/*
 * Generic response envelope holding an int code, a msg text and a data payload of type T.
 */
package com.http.model;

public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getResult() {
        return data;
    }

    /**
     * Only code 200 counts as success; any other code is failure, including 0 when the field is
     * absent.
     */
    public boolean isRequestSuccess() {
        return code == 200;
    }
}
