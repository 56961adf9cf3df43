package com.talratix.ytnews.entity.ytbaoliao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class AttachEntity implements MultiItemEntity, Serializable {

    private String file;
    private int type;
    private int itemType;

    public String getFile() {
        return file;
    }

    public int getType() {
        return type;
    }

    public int getItemType() {
        return itemType;
    }
}
