/*
 * Declares two public static string constants for other classes to read.
 */
package com.velrabex.mobile.util;

public class Constants {
    public static final String EXTRA_PUSH = "";
    public static final String BASE_URL = "";
}
