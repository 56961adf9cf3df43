/*
 * A post attachment holding a file string and a type string, with the type mapped to a list item
 * type.
 */
package com.talratix.ytnews.entity.ytbaoliao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class AttachEntity implements MultiItemEntity, Serializable {

    private String file;
    private String type;

    /**
     * 1 图片，2 视频
     */
    @Override
    public int getItemType() {
        // Anything other than "image", including null, gives 2; calling equals on the literal
        // avoids a NullPointerException.
        return "image".equals(type) ? 1 : 2;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }
}
