package com.talratix.ytnews.greendao.entity;

import com.talratix.ytnews.bus.entity.BusLineDetail;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class BusLineFav {
    @Id(autoincrement = true)
    private Long id;
    private String lineId;
    private String subLineId;
    @NotNull
    private long createTime; // 创建时间
    @Transient
    private BusLineDetail busLineDetail;
    @Generated(hash = 387191925)
    public BusLineFav(Long id, String lineId, String subLineId,
            long createTime) {
        this.id = id;
        this.lineId = lineId;
        this.subLineId = subLineId;
        this.createTime = createTime;
    }
    @Generated(hash = 426268234)
    public BusLineFav() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getLineId() {
        return lineId;
    }
    public void setLineId(String line_id) {
        this.lineId = line_id;
    }
    public String getSubLineId() {
        return subLineId;
    }
    public void setSubLineId(String sub_line_id) {
        this.subLineId = sub_line_id;
    }
    public BusLineDetail getBusLineDetail() {
        return busLineDetail;
    }
    public void setBusLineDetail(BusLineDetail line) {
        this.busLineDetail = line;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
