package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ServiceAppAuthRecordEntity {
    @Id(autoincrement = true)
    private Long id;
    private String appId;
    private String uid;
    private String appName;
    private long authTime;

    @Generated
    public ServiceAppAuthRecordEntity(Long id, String appId, String uid, String appName, long authTime) {
        this.id = id;
        this.appId = appId;
        this.uid = uid;
        this.appName = appName;
        this.authTime = authTime;
    }

    @Generated
    public ServiceAppAuthRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getAuthTime() {
        return this.authTime;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }
}
