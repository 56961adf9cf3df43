/*
 * Area choice with a numeric id and a name; toString returns the name, or null when it was never
 * set.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsArea implements Serializable {

    private int id;
    private String areaname;

    public int getId() {
        return id;
    }

    public String getAreaname() {
        return areaname;
    }

    /** The name the picker shows. */
    @Override
    public String toString() {
        return areaname;
    }
}
