/*
 * Read-only module record with id, code, status, open flag, title and department name. There are
 * no setters, so each field keeps its default until filled from outside the class.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class NewsModuleMS implements Serializable {

    private String id;
    private String acode;
    private String status;
    /**
     * An int flag; it defaults to 0 and the class gives its values no meaning.
     */
    private int isopen;
    private String title;
    private String departname;

    public String getId() {
        return id;
    }

    public String getAcode() {
        return acode;
    }

    public String getStatus() {
        return status;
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
}
