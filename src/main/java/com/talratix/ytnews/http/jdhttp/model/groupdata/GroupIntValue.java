package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * A configured value that is a number (a flag or a position): {"value": 1}.
 */
public class GroupIntValue {

    private int value;

    public int getValue() {
        return value;
    }
}
