/*
 * Lists the premium plans, and toString returns each plan's lowercase key.
 */
package com.velrabex.mobile.vo;

public enum PremiumType {
    MONTHLY("monthly"),
    WEEKLY_EXPENSIVE("weekly_expensive");

    private final String name;

    PremiumType(String s) {
        name = s;
    }

    public String toString() {
        return name;
    }

}
