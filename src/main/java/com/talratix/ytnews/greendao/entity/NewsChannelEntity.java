package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewsChannelEntity {
    @Id
    private Long channelid;
    private String channelname;
    private String jsonUrl;
    private int status;
    private int istop;
    private int sort;
    private int isdefault;
    private int show;
    private String type;
    private String link;
    private long updateTime;

    @Generated
    public NewsChannelEntity(Long channelid, String channelname, String jsonUrl, int status, int istop, int sort, int isdefault, int show, String type, String link, long updateTime) {
        this.channelid = channelid;
        this.channelname = channelname;
        this.jsonUrl = jsonUrl;
        this.status = status;
        this.istop = istop;
        this.sort = sort;
        this.isdefault = isdefault;
        this.show = show;
        this.type = type;
        this.link = link;
        this.updateTime = updateTime;
    }

    @Generated
    public NewsChannelEntity() {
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

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIstop() {
        return this.istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsdefault() {
        return this.isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public int getShow() {
        return this.show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
