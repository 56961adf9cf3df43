/*
 * Read-only tag pair of a string id and a display name, with no setters.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {

    private String id;
    private String tagname;

    public String getId() {
        return id;
    }

    public String getTagname() {
        return tagname;
    }
}
