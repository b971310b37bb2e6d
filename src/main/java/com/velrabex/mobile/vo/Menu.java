/*
 * Pairs a drawable resource id with a title. Both are fixed at construction, and MenuListAdapter
 * reads them to fill each row.
 */
package com.velrabex.mobile.vo;

/**
 * One row of the settings menu.
 */
public class Menu {
    private final int imageResId;
    private final String title;

    public Menu(int imageResId, String title) {
        this.imageResId = imageResId;
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }
}
