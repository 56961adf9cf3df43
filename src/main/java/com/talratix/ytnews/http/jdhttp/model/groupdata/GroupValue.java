package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * One configured value of a group-data entry, as text: {"value": "..."}.
 */
public class GroupValue {

    private String value;

    public String getValue() {
        return value;
    }
}
