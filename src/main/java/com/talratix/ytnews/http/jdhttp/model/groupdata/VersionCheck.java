package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.util.List;

/**
 * The minimum-version group: its first entry's value holds the version data.
 */
public class VersionCheck {

    private List<GroupData> data;

    public List<GroupData> getData() {
        return data;
    }
}
