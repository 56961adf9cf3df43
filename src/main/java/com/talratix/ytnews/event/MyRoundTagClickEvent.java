/*
 * Carries the whole AroundEntity.TagsBean under the name tagid; same shape as RoundTagClickEvent,
 * but a distinct type.
 */
package com.talratix.ytnews.event;

import com.talratix.ytnews.entity.AroundEntity;

public class MyRoundTagClickEvent {

    AroundEntity.TagsBean tagid;

    public MyRoundTagClickEvent(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }


    public AroundEntity.TagsBean getTagid() {
        return tagid;
    }

    public void setTagid(AroundEntity.TagsBean tagid) {
        this.tagid = tagid;
    }
}
