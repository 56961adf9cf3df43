/*
 * Read-only serializable record pairing one blog's id, name, logo and channel id with its News
 * list; getNews returns that list itself, not a copy.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class BlogNewsEntity implements Serializable {

    private int id;
    private String blogname;
    private String logo;
    private String channelid;
    private List<News> news;

    public int getId() {
        return id;
    }

    public String getBlogname() {
        return blogname;
    }

    public String getLogo() {
        return logo;
    }

    public String getChannelid() {
        return channelid;
    }

    public List<News> getNews() {
        return news;
    }
}
