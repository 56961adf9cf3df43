package com.talratix.ytnews.entity;

import java.io.Serializable;

public class NewsModuleMS implements Serializable {

    private int id;
    private String acode;
    private int status;
    private String title;

    public int getId() {
        return id;
    }

    public String getAcode() {
        return acode;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
