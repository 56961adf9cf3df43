package com.talratix.ytnews.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewsChannelEntity {
    @Id
    private Long id;
    private String name;
    private long channelid;
    private boolean show;
    private int order;
    private String guideid;
    private String topguideid;
    private boolean fixed;
    private String type;
    private int top;
    private int status;
    private int sortid;
    private int guide_title_open;

    @Generated
    public NewsChannelEntity(Long id, String name, long channelid, boolean show, int order, String guideid, String topguideid, boolean fixed, String type, int top, int status, int sortid, int guide_title_open) {
        this.id = id;
        this.name = name;
        this.channelid = channelid;
        this.show = show;
        this.order = order;
        this.guideid = guideid;
        this.topguideid = topguideid;
        this.fixed = fixed;
        this.type = type;
        this.top = top;
        this.status = status;
        this.sortid = sortid;
        this.guide_title_open = guide_title_open;
    }

    @Generated
    public NewsChannelEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getChannelid() {
        return this.channelid;
    }

    public void setChannelid(long channelid) {
        this.channelid = channelid;
    }

    public boolean getShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getGuideid() {
        return this.guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public String getTopguideid() {
        return this.topguideid;
    }

    public void setTopguideid(String topguideid) {
        this.topguideid = topguideid;
    }

    public boolean getFixed() {
        return this.fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortid() {
        return this.sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getGuide_title_open() {
        return this.guide_title_open;
    }

    public void setGuide_title_open(int guide_title_open) {
        this.guide_title_open = guide_title_open;
    }
}
