/*
 * Groups departments under one tag string; getDeparts returns the stored list itself, which is
 * null until set.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class MsDepartNew implements Serializable {

    private String tag;
    private List<MsDepart> departs;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<MsDepart> getDeparts() {
        return departs;
    }

    public void setDeparts(List<MsDepart> departs) {
        this.departs = departs;
    }
}
