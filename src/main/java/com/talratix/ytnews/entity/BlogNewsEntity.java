package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class BlogNewsEntity implements Serializable {

    private int id;
    private String logo;
    private long channelid;
    private List<News> news;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public long getChannelid() {
        return channelid;
    }

    public List<News> getNews() {
        return news;
    }
}
