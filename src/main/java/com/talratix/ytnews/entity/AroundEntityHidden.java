package com.talratix.ytnews.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AroundEntityHidden {
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private int bidid;

    @Generated
    public AroundEntityHidden(Long id, String uid, int bidid) {
        this.id = id;
        this.uid = uid;
        this.bidid = bidid;
    }

    @Generated
    public AroundEntityHidden() {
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

    public int getBidid() {
        return this.bidid;
    }

    public void setBidid(int bidid) {
        this.bidid = bidid;
    }
}
