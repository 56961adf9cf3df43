package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HomeCenterDisplayEntity {
    @Id(autoincrement = true)
    private Long id;
    private String configId;
    private long showTime;
    private String uid;

    @Generated
    public HomeCenterDisplayEntity(Long id, String configId, long showTime, String uid) {
        this.id = id;
        this.configId = configId;
        this.showTime = showTime;
        this.uid = uid;
    }

    @Generated
    public HomeCenterDisplayEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigId() {
        return this.configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public long getShowTime() {
        return this.showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
