package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * One entry of a configuration group: its id, its sort order and its value, a JSON text that
 * callers parse into the group's *GroupDataValue class.
 */
public class GroupData {

    private int id;
    private int sort;
    private String value;

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }
}
