/*
 * Groups the raw GroupValue holders for one bottom-bar entry, one field per setting, read and
 * written through plain getters and setters. Its field names line up with those of
 * HomeBottomBarEntity, except that the times are spelled starttime and endtime and there is no id
 * or sort field. Unlike that entity it is not Serializable, and no method here converts between
 * the two.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * Every field starts out null and stays null until its setter runs, so readers must check each
 * holder before using it.
 */
public class HomeBottomBarGroupDataValue {

    /**
     * Spelled starttime in lower case, unlike startTime in HomeBottomBarEntity, so a rename
     * applied to one class does not carry over to the other.
     */
    private GroupValue starttime;

    private GroupValue endtime;

    private GroupValue title;

    private GroupValue tag_text;

    /**
     * This is the only field typed GroupListValue rather than GroupValue, while the entity keeps
     * tag_icon as a single String.
     */
    private GroupListValue tag_icon;

    private GroupValue tag_bg_color;

    private GroupValue tag_text_color;

    private GroupValue bg_color;

    private GroupValue title_color;

    /**
     * Held as a GroupValue here, whereas HomeBottomBarEntity keeps show_close as a primitive
     * boolean.
     */
    private GroupValue show_close;

    private GroupValue close_icon_color;

    private GroupValue scheme_type;

    private GroupValue link_config;

    private GroupValue wxapp_config;

    private GroupValue inapp_config;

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

    public GroupValue getTag_text() {
        return tag_text;
    }

    public void setTag_text(GroupValue tag_text) {
        this.tag_text = tag_text;
    }

    public GroupListValue getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(GroupListValue tag_icon) {
        this.tag_icon = tag_icon;
    }

    public GroupValue getTag_bg_color() {
        return tag_bg_color;
    }

    public void setTag_bg_color(GroupValue tag_bg_color) {
        this.tag_bg_color = tag_bg_color;
    }

    public GroupValue getTag_text_color() {
        return tag_text_color;
    }

    public void setTag_text_color(GroupValue tag_text_color) {
        this.tag_text_color = tag_text_color;
    }

    public GroupValue getBg_color() {
        return bg_color;
    }

    public void setBg_color(GroupValue bg_color) {
        this.bg_color = bg_color;
    }

    public GroupValue getTitle_color() {
        return title_color;
    }

    public void setTitle_color(GroupValue title_color) {
        this.title_color = title_color;
    }

    public GroupValue getShow_close() {
        return show_close;
    }

    public void setShow_close(GroupValue show_close) {
        this.show_close = show_close;
    }

    public GroupValue getClose_icon_color() {
        return close_icon_color;
    }

    public void setClose_icon_color(GroupValue close_icon_color) {
        this.close_icon_color = close_icon_color;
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
}
