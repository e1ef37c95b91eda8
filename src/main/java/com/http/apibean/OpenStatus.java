/*
 * String constants for three open status codes, kept as text values.
 */
package com.http.apibean;

public class OpenStatus {
    public static final String AUDIT = "1";
    public static final String PRIVACY = "3";
    public static final String SEARCHRANK = "4";
}
