package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class JiFenRecordEntity {
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String newsId;
    private String action;
    private String time;

    @Generated
    public JiFenRecordEntity(Long id, String uid, String newsId, String action, String time) {
        this.id = id;
        this.uid = uid;
        this.newsId = newsId;
        this.action = action;
        this.time = time;
    }

    @Generated
    public JiFenRecordEntity() {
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

    public String getNewsId() {
        return this.newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
