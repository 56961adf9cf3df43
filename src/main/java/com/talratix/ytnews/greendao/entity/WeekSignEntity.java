package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WeekSignEntity {
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private long time;

    @Generated
    public WeekSignEntity(Long id, String uid, long time) {
        this.id = id;
        this.uid = uid;
        this.time = time;
    }

    @Generated
    public WeekSignEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
