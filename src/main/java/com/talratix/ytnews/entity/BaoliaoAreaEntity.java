/*
 * Read-only serializable pair of an area's int id and name.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class BaoliaoAreaEntity implements Serializable {

    private int id;
    private String areaname;

    public int getId() {
        return id;
    }

    public String getAreaname() {
        return areaname;
    }
}
