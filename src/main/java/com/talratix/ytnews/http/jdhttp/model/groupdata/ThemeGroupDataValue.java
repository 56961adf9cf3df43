/*
 * Holds a theme value and an isgray value, both as GroupValue, with plain accessors that read or
 * replace each reference.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class ThemeGroupDataValue {
    private GroupValue theme;
    private GroupValue isgray;

    public GroupValue getTheme() {
        return theme;
    }

    public void setTheme(GroupValue theme) {
        this.theme = theme;
    }

    public GroupValue getIsgray() {
        return isgray;
    }

    public void setIsgray(GroupValue isgray) {
        this.isgray = isgray;
    }
}
