/*
 * Groups the raw GroupValue holders for one home float-ball entry, with the same fields as
 * HomeCenterGroupDataValue plus show_close. Each field is null until its setter is called, and the
 * class has no logic beyond get and set.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class HomeFloatBallGroupDataValue {

    private GroupValue starttime;

    private GroupValue endtime;

    private GroupValue title;

    private GroupValue scheme_type;

    private GroupValue link_config;

    private GroupValue wxapp_config;

    private GroupValue inapp_config;

    /**
     * frequency also appears in HomeCenterGroupDataValue but in neither entity class shown, so
     * this code does not define its meaning.
     */
    private GroupValue frequency;

    /**
     * show_close is a GroupValue here, while HomeBottomBarEntity keeps its show_close as a
     * boolean.
     */
    private GroupValue show_close;

    /**
     * image is the only field typed GroupListValue.
     */
    private GroupListValue image;

    /**
     * These accessors come first in the class, ahead of the order in which the fields are
     * declared; member order has no effect on behaviour.
     */
    public GroupValue getShow_close() {
        return show_close;
    }

    public void setShow_close(GroupValue show_close) {
        this.show_close = show_close;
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

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }

    public GroupValue getScheme_type() {
        return scheme_type;
    }

    public void setScheme_type(GroupValue scheme_type) {
        this.scheme_type = scheme_type;
    }

    public GroupValue getLink_config() {
        return link_config;
    }

    public void setLink_config(GroupValue link_config) {
        this.link_config = link_config;
    }

    public GroupValue getWxapp_config() {
        return wxapp_config;
    }

    public void setWxapp_config(GroupValue wxapp_config) {
        this.wxapp_config = wxapp_config;
    }

    public GroupValue getInapp_config() {
        return inapp_config;
    }

    public void setInapp_config(GroupValue inapp_config) {
        this.inapp_config = inapp_config;
    }

    public GroupValue getFrequency() {
        return frequency;
    }

    public void setFrequency(GroupValue frequency) {
        this.frequency = frequency;
    }

    public GroupListValue getImage() {
        return image;
    }

    public void setImage(GroupListValue image) {
        this.image = image;
    }
}
