/*
 * Immutable event carrying a mode int and an area name, both fixed in the constructor and neither
 * checked.
 */
package com.talratix.ytnews.event;

/**
 * 选择了区县：mode 0 为定位所得，1 为手动选择
 */
public class AreaSelectedEvent {

    private int mode;
    private String areaName;

    public AreaSelectedEvent(int mode, String areaName) {
        this.mode = mode;
        this.areaName = areaName;
    }

    public int getMode() {
        return mode;
    }

    public String getAreaName() {
        return areaName;
    }
}
