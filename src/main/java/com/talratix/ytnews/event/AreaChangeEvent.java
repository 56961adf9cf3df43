/*
 * Wraps the AreaChannel that an area change refers to; the constructor takes it, and a setter can
 * replace it later.
 */
package com.talratix.ytnews.event;

import com.talratix.ytnews.entity.AreaChannel;

public class AreaChangeEvent {

    AreaChannel areaChannel;

    public AreaChangeEvent(AreaChannel areaChannel){
        this.areaChannel = areaChannel;
    }

    public AreaChannel getAreaChannel() {
        return areaChannel;
    }

    public void setAreaChannel(AreaChannel areaChannel) {
        this.areaChannel = areaChannel;
    }

}
