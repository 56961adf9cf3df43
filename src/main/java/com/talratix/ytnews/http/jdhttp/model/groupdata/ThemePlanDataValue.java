/*
 * Holds a theme together with a start time and an end time, each as GroupValue. The accessors
 * neither check nor compare the two times, so nothing here guarantees that the start comes before
 * the end.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class ThemePlanDataValue {
    private GroupValue theme;
    private GroupValue starttime;
    private GroupValue endtime;

    public GroupValue getTheme() {
        return theme;
    }

    public void setTheme(GroupValue theme) {
        this.theme = theme;
    }

    public GroupValue getStarttime() {
        return starttime;
    }

    public void setStarttime(GroupValue starttime) {
        this.starttime = starttime;
    }

    public GroupValue getEndtime() {
        return endtime;
    }

    public void setEndtime(GroupValue endtime) {
        this.endtime = endtime;
    }
}
