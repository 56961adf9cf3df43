package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsQuestionList implements Serializable {

    private int id;
    private String acode;
    private int isopen;
    private String title;

    public int getId() {
        return id;
    }

    public String getAcode() {
        return acode;
    }

    public int getIsopen() {
        return isopen;
    }

    public String getTitle() {
        return title;
    }
}
