package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MinShengChannelEntity {
    @Id
    private Long channelid;
    private String channelname;
    private String jsonUrl;
    private int sort;
    private String type;

    @Generated
    public MinShengChannelEntity(Long channelid, String channelname, String jsonUrl, int sort, String type) {
        this.channelid = channelid;
        this.channelname = channelname;
        this.jsonUrl = jsonUrl;
        this.sort = sort;
        this.type = type;
    }

    @Generated
    public MinShengChannelEntity() {
    }

    public Long getChannelid() {
        return this.channelid;
    }

    public void setChannelid(Long channelid) {
        this.channelid = channelid;
    }

    public String getChannelname() {
        return this.channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getJsonUrl() {
        return this.jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
