/*
 * Pairs a title and a link, each a GroupValue, for one settings-list entry. The accessors read or
 * replace the references without checks.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class SettingListGroupDataValue {
    private GroupValue title;
    private GroupValue link;

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }

    public GroupValue getLink() {
        return link;
    }

    public void setLink(GroupValue link) {
        this.link = link;
    }
}
