/*
 * Holds one live channel entry as seven plain fields with getters and setters and no other logic.
 * It is Serializable with no declared serialVersionUID.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

public class LiveEntity implements Serializable {

    /**
     * live_id and channel_id are two separate String fields, and nothing here ties one to the
     * other.
     */
    private String live_id;

    private String channel_name;

    private String channel_stream;

    private String jy_json_url;

    /**
     * channel_logo is a single String here, while LiveGroupDataValue keeps it as a GroupListValue.
     */
    private String channel_logo;

    private String channel_id;

    /** 排序 */
    private int sort;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(String channel_stream) {
        this.channel_stream = channel_stream;
    }

    public String getJy_json_url() {
        return jy_json_url;
    }

    public void setJy_json_url(String jy_json_url) {
        this.jy_json_url = jy_json_url;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * sort reads 0 when never set, since it is a primitive int.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
