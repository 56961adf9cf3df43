package com.talratix.ytnews.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AreaChannel {
    @Id
    private Long id;
    private String areaname;
    private String guideid;
    private long channelid;

    @Generated
    public AreaChannel(Long id, String areaname, String guideid, long channelid) {
        this.id = id;
        this.areaname = areaname;
        this.guideid = guideid;
        this.channelid = channelid;
    }

    @Generated
    public AreaChannel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaname() {
        return this.areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getGuideid() {
        return this.guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public long getChannelid() {
        return this.channelid;
    }

    public void setChannelid(long channelid) {
        this.channelid = channelid;
    }
}
