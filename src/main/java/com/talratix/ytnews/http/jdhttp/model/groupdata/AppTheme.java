package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.util.List;

/**
 * A page of configuration group entries (themes, live and vod channels, menus…).
 */
public class AppTheme {

    private List<GroupData> data;

    public List<GroupData> getData() {
        return data;
    }
}
