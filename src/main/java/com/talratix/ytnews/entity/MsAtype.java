/*
 * Type choice with a numeric id and a typename; toString returns the typename, or null when it was
 * never set.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsAtype implements Serializable {

    private int id;
    private String typename;

    public int getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    /** The name the picker shows. */
    @Override
    public String toString() {
        return typename;
    }
}
