/*
 * Holds one bottom-bar navigation entry as plain mutable fields, each read and written through its
 * own getter and setter, with no logic between them. The start and end times are Joda-Time
 * LocalDateTime values, which carry no time zone, so any check against the current moment depends
 * on the zone the caller picks. No setter validates its input: strings may be null, and nothing
 * stops endTime from coming before startTime.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape.
 * Adding, removing or retyping a field changes that value and stops older serialized instances
 * from being read back. Every field type here, including Joda LocalDateTime, is itself
 * serializable.
 */
public class HomeBottomBarEntity implements Serializable {
    private int id;
    //导航标题
    private String title;
    /** 导航开始时间 */
    private LocalDateTime startTime;
    /** 导航结束时间 */
    private LocalDateTime endTime;
    /** 排序 */
    private int sort;
    /** 角标文案 */
    private String tag_text;
    /** 角标背景色 */
    private String tag_bg_color;
    /** 角标文案颜色 */
    private String tag_text_color;
    /** 背景色 */
    private String bg_color;
    /** 导航标题文字颜色 */
    private String title_color;
    /** 是否显示关闭按钮 */
    private boolean show_close;
    /** 关闭按钮颜色 */
    private String close_icon_color;
    /** 点击跳转类型 */
    private String scheme_type;
    /** 打开链接内跳链接 */
    private String link_config;
    /** 打开小程序时接口带的参数 */
    private String wxapp_config;
    /** 打开APP内页面参数 */
    private String inapp_config;
    /** 导航小图标地址 */
    private String tag_icon;

    /**
     * Returns 0 until setId is called, because id is a primitive int, so a zero cannot be told
     * apart from an unset id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null when no start time was set, so callers that compare against it must check for
     * null first.
     */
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getTag_bg_color() {
        return tag_bg_color;
    }

    public void setTag_bg_color(String tag_bg_color) {
        this.tag_bg_color = tag_bg_color;
    }

    public String getTag_text_color() {
        return tag_text_color;
    }

    public void setTag_text_color(String tag_text_color) {
        this.tag_text_color = tag_text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    /**
     * Returns false until set, since show_close is a primitive boolean; this getter uses the get
     * prefix rather than is.
     */
    public boolean getShow_close() {
        return show_close;
    }

    public void setShow_close(boolean show_close) {
        this.show_close = show_close;
    }

    public String getClose_icon_color() {
        return close_icon_color;
    }

    public void setClose_icon_color(String close_icon_color) {
        this.close_icon_color = close_icon_color;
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

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }
}
