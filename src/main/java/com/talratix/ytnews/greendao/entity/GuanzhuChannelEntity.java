package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GuanzhuChannelEntity {
    private long favDate;
    @Id
    private long channelId;
    private String channelLogo;
    private String channelName;
    private String jsonUrl;
    private String bodyJsonUrl;
    private String groupId;
    @Generated(hash = 1322492375)
    public GuanzhuChannelEntity(long favDate, long channelId,
            String channelLogo, String channelName, String jsonUrl,
            String bodyJsonUrl, String groupId) {
        this.favDate = favDate;
        this.channelId = channelId;
        this.channelLogo = channelLogo;
        this.channelName = channelName;
        this.jsonUrl = jsonUrl;
        this.bodyJsonUrl = bodyJsonUrl;
        this.groupId = groupId;
    }
    @Generated(hash = 1813792483)
    public GuanzhuChannelEntity() {
    }
    public long getFavDate() {
        return this.favDate;
    }
    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }
    public long getChannelId() {
        return this.channelId;
    }
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
    public String getChannelLogo() {
        return this.channelLogo;
    }
    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }
    public String getChannelName() {
        return this.channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public String getJsonUrl() {
        return this.jsonUrl;
    }
    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
    public String getBodyJsonUrl() {
        return this.bodyJsonUrl;
    }
    public void setBodyJsonUrl(String bodyJsonUrl) {
        this.bodyJsonUrl = bodyJsonUrl;
    }
    public String getGroupId() {
        return this.groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
