package com.velrabex.mobile.util;

/**
 * Keeps static variables of the application.
 */
public class StaticVariables {
    /**
     * Process-wide state that resets whenever the process restarts; langCode is null until
     * assigned.
     */
    public static boolean premiumUser = false;
    public static String langCode;
}
