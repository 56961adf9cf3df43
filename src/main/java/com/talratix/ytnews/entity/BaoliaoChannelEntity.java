/*
 * Serializable holder of an int id and an orgname, both settable; id is 0 and orgname null until
 * set.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class BaoliaoChannelEntity implements Serializable {

    private int id;
    private String orgname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
}
