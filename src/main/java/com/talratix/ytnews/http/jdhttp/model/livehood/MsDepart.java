package com.talratix.ytnews.http.jdhttp.model.livehood;

/**
 * A department that takes livelihood questions.
 */
public class MsDepart {

    private int id;
    private String departname;

    public int getId() {
        return id;
    }

    public String getDepartname() {
        return departname;
    }
}
