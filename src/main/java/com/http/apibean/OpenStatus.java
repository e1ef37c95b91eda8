package com.http.apibean;

/**
 * Ids of the server's switches (SwitchApi).
 */
public class OpenStatus {
    public static final String AUDIT = "1";
    public static final String PRIVACY = "3";
    public static final String SEARCHRANK = "4";
}
