package com.talratix.ytnews.http.jdhttp.model.livehood;

/**
 * A livelihood question put to a department: its number, title, the department's name, whether it
 * still waits for a reply (needreply, 0 when replied) and whether anyone may read it (isopen 1) or
 * only with its query password.
 */
public class MsQuestion {

    private int id;
    private String title;
    private String departName;
    private int needreply;
    private int isopen;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartName() {
        return departName;
    }

    public int getNeedreply() {
        return needreply;
    }

    public int getIsopen() {
        return isopen;
    }
}
