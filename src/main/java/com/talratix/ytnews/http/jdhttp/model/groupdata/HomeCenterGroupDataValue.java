/*
 * Groups the raw GroupValue holders for one home center entry: its time window, title, frequency,
 * jump settings and an image. It only stores fields and exposes getters and setters; each field is
 * null until set, and nothing checks the values.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class HomeCenterGroupDataValue {

    private GroupValue starttime;

    private GroupValue endtime;

    private GroupValue title;

    /**
     * frequency has no matching field in HomeBottomBarEntity, and this class gives no meaning to
     * its value.
     */
    private GroupValue frequency;

    /**
     * scheme_type sits beside link_config, wxapp_config and inapp_config, the same four jump
     * fields that the bottom-bar classes hold.
     */
    private GroupValue scheme_type;

    private GroupValue link_config;

    private GroupValue wxapp_config;

    private GroupValue inapp_config;

    /**
     * image is the only GroupListValue field; all the others are GroupValue.
     */
    private GroupListValue image;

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
