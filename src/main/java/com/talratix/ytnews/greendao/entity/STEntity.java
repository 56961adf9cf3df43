package com.talratix.ytnews.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class STEntity {
    @Id(autoincrement = true)
    private Long id;
    private int posId;
    private String action;
    private String route;
    private String customParams;
    private String remark;
    private long timestamp;
    private int actionNum;
    private int actionTimeLength;
    private int failCount;

    @Generated
    public STEntity(Long id, int posId, String action, String route, String customParams, String remark, long timestamp, int actionNum, int actionTimeLength, int failCount) {
        this.id = id;
        this.posId = posId;
        this.action = action;
        this.route = route;
        this.customParams = customParams;
        this.remark = remark;
        this.timestamp = timestamp;
        this.actionNum = actionNum;
        this.actionTimeLength = actionTimeLength;
        this.failCount = failCount;
    }

    @Generated
    public STEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPosId() {
        return this.posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRoute() {
        return this.route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getCustomParams() {
        return this.customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getActionNum() {
        return this.actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public int getActionTimeLength() {
        return this.actionTimeLength;
    }

    public void setActionTimeLength(int actionTimeLength) {
        this.actionTimeLength = actionTimeLength;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
