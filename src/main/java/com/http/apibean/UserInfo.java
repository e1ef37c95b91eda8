/*
 * Read-only user identity from the init response: a session token and a numeric user id.
 */
package com.http.apibean;

public class UserInfo {
    private String token;
    private int user_id;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }
}
