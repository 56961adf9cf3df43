/*
 * Holds a vod item's title, id, live channel id and JSON URL as GroupValue, and its logo as
 * GroupListValue. The accessors read or replace each reference unchanged.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class VodGroupDataValue {
    private GroupValue vod_title;
    private GroupValue vod_id;
    /**
     * Only vod_logo uses GroupListValue, while VodEntity keeps vod_logo as a String. Filling one
     * class from the other therefore needs an explicit conversion for this field.
     */
    private GroupListValue vod_logo;
    private GroupValue live_channel_id;
    private GroupValue jy_body_json_url;

    public GroupValue getVod_title() {
        return vod_title;
    }

    public void setVod_title(GroupValue vod_title) {
        this.vod_title = vod_title;
    }

    public GroupValue getVod_id() {
        return vod_id;
    }

    public void setVod_id(GroupValue vod_id) {
        this.vod_id = vod_id;
    }

    public GroupListValue getVod_logo() {
        return vod_logo;
    }

    public void setVod_logo(GroupListValue vod_logo) {
        this.vod_logo = vod_logo;
    }

    public GroupValue getLive_channel_id() {
        return live_channel_id;
    }

    public void setLive_channel_id(GroupValue live_channel_id) {
        this.live_channel_id = live_channel_id;
    }

    public GroupValue getJy_body_json_url() {
        return jy_body_json_url;
    }

    public void setJy_body_json_url(GroupValue jy_body_json_url) {
        this.jy_body_json_url = jy_body_json_url;
    }
}
