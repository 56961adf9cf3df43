package com.talratix.ytnews.http.jdhttp.model.home;

import java.util.List;

/**
 * One set of bottom tab icons ("默认图标" or "选中图标"), one image per tab, in force from startTime
 * to endTime (milliseconds).
 */
public class HomeTabConfig {

    private String title;
    private long startTime;
    private long endTime;
    private List<MaterialData> materialData;

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<MaterialData> getMaterialData() {
        return materialData;
    }
}
