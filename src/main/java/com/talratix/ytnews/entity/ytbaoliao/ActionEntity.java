package com.talratix.ytnews.entity.ytbaoliao;

import java.io.Serializable;

public class ActionEntity implements Serializable {

    private int id;
    private String title;
    private String banner;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }
}
