/*
 * Mutable holder for one floating-ball setting. Each field is written through its setter by the
 * code that builds it and read back through the matching getter, with no checks or derived values
 * in between. Int fields stay 0 and references stay null until set, so anything that reads the
 * object must handle a missing image, link or time.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import org.joda.time.LocalDateTime;

/**
 * The floating ball of the home screen (group data), built from HomeFloatBallGroupDataValue: its
 * image, whether it has a close button (1), the time it is in force and where a tap leads.
 */
public class HomeFloatBallEntity {

    private int id;
    private int sort;
    private String title;
    /**
     * Only 1 means a close button is shown. 0, the default when unset, and any other number are
     * stored as given without a check.
     */
    private int showClose;
    private String image;
    /**
     * Names the kind of tap target. The three *_config strings below hold the link, mini program
     * or in-app page it can point to.
     */
    private String scheme_type;
    private String link_config;
    private String wxapp_config;
    private String inapp_config;
    /**
     * A Joda LocalDateTime carries no time zone, so start and end are wall-clock times. Either one
     * is null when not set.
     */
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShowClose() {
        return showClose;
    }

    public void setShowClose(int showClose) {
        this.showClose = showClose;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScheme_type() {
        return scheme_type;
    }

    public void setScheme_type(String scheme_type) {
        this.scheme_type = scheme_type;
    }

    public String getLink_config() {
        return link_config;
    }

    public void setLink_config(String link_config) {
        this.link_config = link_config;
    }

    public String getWxapp_config() {
        return wxapp_config;
    }

    public void setWxapp_config(String wxapp_config) {
        this.wxapp_config = wxapp_config;
    }

    public String getInapp_config() {
        return inapp_config;
    }

    public void setInapp_config(String inapp_config) {
        this.inapp_config = inapp_config;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }
}
