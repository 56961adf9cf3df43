package com.talratix.ytnews.http.ydhttp.model;

import com.google.gson.annotations.SerializedName;

/**
 * One circle (community topic) of a circle class: its id and its name, shown as a label.
 */
public class YDCircleCategoryInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
