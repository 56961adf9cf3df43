/*
 * Pairs a MsQuestionDetail.MoreBean with a view-type code, so a multi-type list adapter can choose
 * a row layout; TOP and NORMAL are the two codes defined here.
 */
package com.talratix.ytnews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MsQuestionDetialItem implements MultiItemEntity, Serializable{
    public static final int TOP = 1;
    public static final int NORMAL = 2;

    @Override
    public int getItemType() {
        return itemType;
    }

    int itemType;

    public MsQuestionDetail.MoreBean getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(MsQuestionDetail.MoreBean dataEntity) {
        this.dataEntity = dataEntity;
    }

    MsQuestionDetail.MoreBean dataEntity;

    /**
     * Stores the type as given, without checking that it is TOP or NORMAL.
     */
    public MsQuestionDetialItem(int itemType, MsQuestionDetail.MoreBean dataEntity) {
        this.itemType = itemType;
        this.dataEntity = dataEntity;
    }
}
