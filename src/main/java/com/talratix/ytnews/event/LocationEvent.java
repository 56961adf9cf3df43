/*
 * Immutable event carrying one area name string, set once in the constructor.
 */
package com.talratix.ytnews.event;

/**
 * 定位得到所在区县
 */
public class LocationEvent {

    private String areaName;

    public LocationEvent(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
