package com.talratix.ytnews.entity.ytbaoliao;

/**
 * Separate from com.talratix.ytnews.entity.BlogEntity; blid starts at 0 and remark at null.
 */
public class BlogEntity {
    private int blid;//话题id
    private String remark;//话题描述

    public int getBlid() {
        return blid;
    }

    public void setBlid(int blid) {
        this.blid = blid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
