/*
 * Summary row for a question list holding id, acode, isopen, title, departname and needreply, the
 * same names used in MsQuestionDetail; it is read-only, and its ints default to 0.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsQuestionList implements Serializable {

    private String id;
    private String acode;
    private int isopen;
    private String title;
    private String departname;
    private int needreply;

    public String getId() {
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

    public String getDepartname() {
        return departname;
    }

    public int getNeedreply() {
        return needreply;
    }
}
