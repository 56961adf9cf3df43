package com.talratix.ytnews.entity.ytbaoliao;

import java.io.Serializable;
import java.util.List;

public class BurstEntity implements Serializable {

    private List<AttachEntity> attatch;
    private int type;
    private int commentCount;
    private int count;

    public List<AttachEntity> getAttatch() {
        return attatch;
    }

    public int getType() {
        return type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCount() {
        return count;
    }
}
