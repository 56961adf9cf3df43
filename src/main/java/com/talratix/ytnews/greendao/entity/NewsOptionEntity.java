package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewsOptionEntity {
    @Id(autoincrement = true)
    private Long id;
    private String newsid;
    private int uid;
    private long time;
    private String option;
    private int status;

    @Generated
    public NewsOptionEntity(Long id, String newsid, int uid, long time, String option, int status) {
        this.id = id;
        this.newsid = newsid;
        this.uid = uid;
        this.time = time;
        this.option = option;
        this.status = status;
    }

    @Generated
    public NewsOptionEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNewsid() {
        return this.newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOption() {
        return this.option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
