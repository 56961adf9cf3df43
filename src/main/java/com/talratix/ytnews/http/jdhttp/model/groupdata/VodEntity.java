/*
 * A flat record of one vod item: title, id, logo, live channel id and a JSON URL as strings, plus
 * an int sort key. It uses the same names as VodGroupDataValue, but holds plain strings instead of
 * wrapped values.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed value, and
 * entities serialized earlier no longer deserialize.
 */
public class VodEntity implements Serializable {
    private String vod_title;
    private String vod_id;
    private String vod_logo;
    private String live_channel_id;
    private String jy_body_json_url;
    /**
     * sort is an int and reads as 0 when never set.
     */
    private int sort;

    public String getVod_title() {
        return vod_title;
    }

    public void setVod_title(String vod_title) {
        this.vod_title = vod_title;
    }

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getVod_logo() {
        return vod_logo;
    }

    public void setVod_logo(String vod_logo) {
        this.vod_logo = vod_logo;
    }

    public String getLive_channel_id() {
        return live_channel_id;
    }

    public void setLive_channel_id(String live_channel_id) {
        this.live_channel_id = live_channel_id;
    }

    public String getJy_body_json_url() {
        return jy_body_json_url;
    }

    public void setJy_body_json_url(String jy_body_json_url) {
        this.jy_body_json_url = jy_body_json_url;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
