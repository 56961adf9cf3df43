/*
 * Read-only department record with a numeric id, a name and a logo string, and no setters;
 * Serializable, so it can be passed whole.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class Dept implements Serializable {

    private int id;
    private String departname;
    private String logo;

    public int getId() {
        return id;
    }

    public String getDepartname() {
        return departname;
    }

    public String getLogo() {
        return logo;
    }
}
