/*
 * Groups the raw GroupValue holders for one news guide header entry: the guide id, title, icon and
 * the four jump fields. It has only getters and setters, each field is null until set, and it is
 * not Serializable.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class NewsGuideHeaderConfigGroupDataValue {

    /**
     * newsguide_id is the only id this class holds; it has no id field of its own.
     */
    private GroupValue newsguide_id;

    private GroupValue title;

    /**
     * icon is a plain GroupValue here, while the home and live classes keep their images and logos
     * in GroupListValue fields.
     */
    private GroupValue icon;

    private GroupValue scheme_type;

    private GroupValue link_config;

    private GroupValue wxapp_config;

    private GroupValue inapp_config;

    public GroupValue getNewsguide_id() {
        return newsguide_id;
    }

    public void setNewsguide_id(GroupValue newsguide_id) {
        this.newsguide_id = newsguide_id;
    }

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }

    public GroupValue getIcon() {
        return icon;
    }

    public void setIcon(GroupValue icon) {
        this.icon = icon;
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
