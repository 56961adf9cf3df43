/*
 * Activity record with an id, title, banner, tag name and content; the fields are declared between
 * getters and none has a setter.
 */
package com.talratix.ytnews.entity.ytbaoliao;

import java.io.Serializable;

public class ActionEntity implements Serializable {

    private String tagname;

    public String getTagname() {
        return tagname;
    }
    private String content;

    public String getContent() {
        return content;
    }

    private int id;
    private String title;
    private String banner;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }
}
