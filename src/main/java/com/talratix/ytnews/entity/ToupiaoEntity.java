package com.talratix.ytnews.entity;

import java.io.Serializable;

public class ToupiaoEntity implements Serializable {

    private int id;
    private String title;
    private int admired;
    private String zanPercent;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAdmired() {
        return admired;
    }

    public String getZanPercent() {
        return zanPercent;
    }
}
