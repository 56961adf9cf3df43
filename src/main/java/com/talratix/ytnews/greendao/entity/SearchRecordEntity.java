package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchRecordEntity {
    @Id(autoincrement = true)
    private Long id;
    private String content;
    private long createTime;

    @Generated
    public SearchRecordEntity(Long id, String content, long createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    @Generated
    public SearchRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
