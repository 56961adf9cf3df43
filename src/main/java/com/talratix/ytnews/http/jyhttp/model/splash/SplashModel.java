/*
 * Holds one splash-screen ad record as Gson fills it from JSON. Each field is bound to the key in
 * its SerializedName annotation rather than to its Java name. Gson writes the fields directly, so
 * a key missing from the response leaves the int and long fields at 0 and the String and Object
 * fields null. No field is checked or derived here, so values such as an offline date earlier than
 * the online date reach callers unchanged. The setters matter only for code that builds or edits a
 * record by hand.
 */
package com.talratix.ytnews.http.jyhttp.model.splash;

import com.google.gson.annotations.SerializedName;

/**
 * Splash 广告信息
 */
public class SplashModel {

    /**
     * 客户化内容
     */
    @SerializedName("customizeContent")
    private Object customizeContent;
    /**
     * Null when the response omits btnText; nothing in this class supplies a default label.
     */
    @SerializedName("btnText")
    private String btnText;
    @SerializedName("splashLink")
    private String splashLink;
    @SerializedName("detailTemplate")
    private String detailTemplate;
    /**
     * 是否展示闪屏广告按钮
     */
    @SerializedName("showBtn")
    private int showBtn;
    /**
     * splashType is kept as raw text, so any comparison against it must match the server's exact
     * string, case included.
     */
    @SerializedName("splashType")
    private String splashType;
    /**
     * 是否展示闪屏广告倒计时
     */
    @SerializedName("showCountdown")
    private int showCountdown;
    /**
     * 新闻类型
     */
    @SerializedName("newsType")
    private int newsType;
    /**
     * 上线日期
     */
    @SerializedName("onlineDate")
    private long onlineDate;
    /**
     * 新闻json地址
     */
    @SerializedName("newsJsonUrl")
    private String newsJsonUrl;
    /**
     * 展示时长
     */
    @SerializedName("duration")
    private int duration;
    /**
     * 新闻id
     */
    @SerializedName("newsId")
    private String newsId;
    /**
     * 下线日期
     */
    @SerializedName("offlineDate")
    private long offlineDate;
    @SerializedName("btnLocation")
    private String btnLocation;
    /**
     * 广告名称
     */
    @SerializedName("splashName")
    private String splashName;
    @SerializedName("splashClick")
    private String splashClick;
    /**
     * beforeBtn, like showBtn and showCountdown, is an int rather than a boolean, so it keeps
     * whatever number the server sends.
     */
    @SerializedName("beforeBtn")
    private int beforeBtn;
    /**
     * 闪屏id
     */
    @SerializedName("splashId")
    private int splashId;

    /**
     * Because the field is typed Object, Gson stores customizeContent in its generic form: a map
     * for a JSON object, a list for an array, or a Double for a number. Callers must check the
     * type before casting.
     */
    public Object getCustomizeContent() {
        return customizeContent;
    }

    public void setCustomizeContent(Object customizeContent) {
        this.customizeContent = customizeContent;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getSplashLink() {
        return splashLink;
    }

    public void setSplashLink(String splashLink) {
        this.splashLink = splashLink;
    }

    public String getDetailTemplate() {
        return detailTemplate;
    }

    public void setDetailTemplate(String detailTemplate) {
        this.detailTemplate = detailTemplate;
    }

    /**
     * Returns 0 both when the server sent 0 and when it left the key out; the two cases cannot be
     * told apart afterwards.
     */
    public int getShowBtn() {
        return showBtn;
    }

    public void setShowBtn(int showBtn) {
        this.showBtn = showBtn;
    }

    public String getSplashType() {
        return splashType;
    }

    public void setSplashType(String splashType) {
        this.splashType = splashType;
    }

    public int getShowCountdown() {
        return showCountdown;
    }

    public void setShowCountdown(int showCountdown) {
        this.showCountdown = showCountdown;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public long getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(long onlineDate) {
        this.onlineDate = onlineDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public long getOfflineDate() {
        return offlineDate;
    }

    public void setOfflineDate(long offlineDate) {
        this.offlineDate = offlineDate;
    }

    public String getBtnLocation() {
        return btnLocation;
    }

    public void setBtnLocation(String btnLocation) {
        this.btnLocation = btnLocation;
    }

    public String getSplashName() {
        return splashName;
    }

    public void setSplashName(String splashName) {
        this.splashName = splashName;
    }

    public String getSplashClick() {
        return splashClick;
    }

    public void setSplashClick(String splashClick) {
        this.splashClick = splashClick;
    }

    public int getBeforeBtn() {
        return beforeBtn;
    }

    public void setBeforeBtn(int beforeBtn) {
        this.beforeBtn = beforeBtn;
    }

    /**
     * splashId is an int while newsId is a String. A numeric string such as "12" still parses into
     * splashId, but a non-numeric one makes Gson throw, and parsing of the record stops.
     */
    public int getSplashId() {
        return splashId;
    }

    public void setSplashId(int splashId) {
        this.splashId = splashId;
    }

    public String getNewsJsonUrl() {
        return newsJsonUrl;
    }

    public void setNewsJsonUrl(String newsJsonUrl) {
        this.newsJsonUrl = newsJsonUrl;
    }
}
