/*
 * Builds a paged request to "North/getNews" with the same four chained parameters as the News list
 * request, and defines the Bean for one returned item. The Bean ties each JSON key to a field
 * through Gson's SerializedName, so renaming a Java field does not change the key it reads. Every
 * Bean field has a plain getter and setter with no checks or copying, so callers share the stored
 * values, lists included.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

import java.util.List;

public final class YTSKNorthListApi extends YTSKRequestServer implements IRequestApi {
    /**
     * An unset int stays 0 and an unset string stays null. Each setter returns this so the calls
     * can be chained.
     */
    private String channelid;
    private int page_count;
    private int news_type;
    private String last_newsid;

    public YTSKNorthListApi setChannelid(String channelid) {
        this.channelid = channelid;
        return this;
    }

    public YTSKNorthListApi setPage_count(int page_count) {
        this.page_count = page_count;
        return this;
    }

    public YTSKNorthListApi setNews_type(int news_type) {
        this.news_type = news_type;
        return this;
    }

    public YTSKNorthListApi setLast_newsid(String last_newsid) {
        this.last_newsid = last_newsid;
        return this;
    }

    /**
     * This path differs from the News list request only in its first segment. The parameters are
     * the same four fields.
     */
    @Override
    public String getApi() {
        return "North/getNews";
    }

    /**
     * One news item as sent by the server. Gson fills it by reflection after using the implicit
     * no-argument constructor, so a key missing from the reply leaves a string or list null and a
     * number at 0.
     */
    public static final class Bean {

        /**
         * Kept as a long, while orgChannelId is an int, so the two ids cannot be assigned to each
         * other without a cast and a range check.
         */
        @SerializedName("channelId")
        private long channelId;
        @SerializedName("channelName")
        private String channelName;
        /**
         * Ids are strings, so they are compared and sent as text; an id such as "0012" keeps its
         * leading zeros.
         */
        @SerializedName("newsId")
        private String newsId;
        @SerializedName("title")
        private String title;
        /**
         * Text fields are taken as they arrive. No trimming, markup handling or length limit
         * happens in this class.
         */
        @SerializedName("abs")
        private String abs;
        @SerializedName("keywords4")
        private String keywords4;
        /**
         * linkUrl, snatchOrgUrl, orgUrl and webUrl are four separate raw strings. Nothing here
         * checks that they are well formed or picks one over another.
         */
        @SerializedName("linkUrl")
        private String linkUrl;
        @SerializedName("snatchOrgUrl")
        private String snatchOrgUrl;
        @SerializedName("imageTitle")
        private String imageTitle;
        @SerializedName("guideWord")
        private String guideWord;
        @SerializedName("editor")
        private String editor;
        @SerializedName("orgAuthor")
        private String orgAuthor;
        /**
         * Held as free text rather than a flag, so callers must compare against the exact string
         * the server sends.
         */
        @SerializedName("videoOrAudio")
        private String videoOrAudio;
        @SerializedName("source")
        private String source;
        /**
         * newsType is an int. A JSON value such as 2.5, or one beyond the int range, makes Gson
         * reject the whole reply.
         */
        @SerializedName("newsType")
        private int newsType;
        @SerializedName("author")
        private String author;
        @SerializedName("subTitle")
        private String subTitle;
        @SerializedName("orgTitle")
        private String orgTitle;
        /**
         * listOrder is only stored. This class never sorts by it, so any ordering of items is left
         * to callers.
         */
        @SerializedName("listOrder")
        private int listOrder;
        /**
         * All date values are raw strings that Gson does not parse, so callers must parse them
         * before comparing them as times.
         */
        @SerializedName("onlineDate")
        private String onlineDate;
        @SerializedName("offlineDate")
        private String offlineDate;
        @SerializedName("pubDate")
        private String pubDate;
        @SerializedName("orgNewsId")
        private String orgNewsId;
        /**
         * This int cannot hold ids above 2147483647, so such a value under "orgChannelId" would
         * make parsing fail.
         */
        @SerializedName("orgChannelId")
        private int orgChannelId;
        @SerializedName("orgChannelName")
        private String orgChannelName;
        /**
         * Six separate image fields rather than a list, so code that shows them must read each
         * getter, and a seventh image would need a new field.
         */
        @SerializedName("guideImage")
        private String guideImage;
        @SerializedName("guideImage2")
        private String guideImage2;
        @SerializedName("guideImage3")
        private String guideImage3;
        @SerializedName("guideImage4")
        private String guideImage4;
        @SerializedName("guideImage5")
        private String guideImage5;
        @SerializedName("guideImage6")
        private String guideImage6;
        @SerializedName("orgUrl")
        private String orgUrl;
        /**
         * A plain int with a setter, so a caller can change the held value locally; it changes
         * only through setAdmire after parsing.
         */
        @SerializedName("admire")
        private int admire;
        @SerializedName("initDate")
        private String initDate;
        @SerializedName("webUrl")
        private String webUrl;
        /**
         * Declared as List<?>, so Gson has no element type and builds generic values: objects
         * become maps, and a number such as 3 becomes the Double 3.0.
         */
        @SerializedName("imgs")
        private List<?> imgs;
        @SerializedName("linkNews")
        private List<?> linkNews;
        @SerializedName("tags")
        private List<?> tags;

        /**
         * The getters and setters below read and write fields directly, with no null checks or
         * defaults.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getInitDate() {
            return initDate;
        }

        public void setInitDate(String initDate) {
            this.initDate = initDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getListOrder() {
            return listOrder;
        }

        public void setListOrder(int listOrder) {
            this.listOrder = listOrder;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getOnlineDate() {
            return onlineDate;
        }

        public void setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
        }

        public String getOfflineDate() {
            return offlineDate;
        }

        public void setOfflineDate(String offlineDate) {
            this.offlineDate = offlineDate;
        }

        public String getAbs() {
            return abs;
        }

        public void setAbs(String abs) {
            this.abs = abs;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getSnatchOrgUrl() {
            return snatchOrgUrl;
        }

        public void setSnatchOrgUrl(String snatchOrgUrl) {
            this.snatchOrgUrl = snatchOrgUrl;
        }

        public String getImageTitle() {
            return imageTitle;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        public String getGuideWord() {
            return guideWord;
        }

        public void setGuideWord(String guideWord) {
            this.guideWord = guideWord;
        }

        public String getOrgUrl() {
            return orgUrl;
        }

        public void setOrgUrl(String orgUrl) {
            this.orgUrl = orgUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so a change made through it also changes
         * this Bean.
         */
        public List<?> getTags() {
            return tags;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show up here too.
         */
        public void setTags(List<?> tags) {
            this.tags = tags;
        }

        public String getKeywords4() {
            return keywords4;
        }

        public void setKeywords4(String keywords4) {
            this.keywords4 = keywords4;
        }

        public String getOrgAuthor() {
            return orgAuthor;
        }

        public void setOrgAuthor(String orgAuthor) {
            this.orgAuthor = orgAuthor;
        }

        public String getOrgTitle() {
            return orgTitle;
        }

        public void setOrgTitle(String orgTitle) {
            this.orgTitle = orgTitle;
        }

        /**
         * Returns the long read from "channelId"; a caller storing it in an int can lose digits
         * above 2147483647.
         */
        public long getChannelId() {
            return channelId;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getOrgNewsId() {
            return orgNewsId;
        }

        public void setOrgNewsId(String orgNewsId) {
            this.orgNewsId = orgNewsId;
        }

        public int getOrgChannelId() {
            return orgChannelId;
        }

        public void setOrgChannelId(int orgChannelId) {
            this.orgChannelId = orgChannelId;
        }

        public String getOrgChannelName() {
            return orgChannelName;
        }

        public void setOrgChannelName(String orgChannelName) {
            this.orgChannelName = orgChannelName;
        }

        public String getVideoOrAudio() {
            return videoOrAudio;
        }

        public void setVideoOrAudio(String videoOrAudio) {
            this.videoOrAudio = videoOrAudio;
        }

        public String getGuideImage() {
            return guideImage;
        }

        public void setGuideImage(String guideImage) {
            this.guideImage = guideImage;
        }

        public String getGuideImage2() {
            return guideImage2;
        }

        public void setGuideImage2(String guideImage2) {
            this.guideImage2 = guideImage2;
        }

        public String getGuideImage3() {
            return guideImage3;
        }

        public void setGuideImage3(String guideImage3) {
            this.guideImage3 = guideImage3;
        }

        public String getGuideImage4() {
            return guideImage4;
        }

        public void setGuideImage4(String guideImage4) {
            this.guideImage4 = guideImage4;
        }

        public String getGuideImage5() {
            return guideImage5;
        }

        public void setGuideImage5(String guideImage5) {
            this.guideImage5 = guideImage5;
        }

        public String getGuideImage6() {
            return guideImage6;
        }

        public void setGuideImage6(String guideImage6) {
            this.guideImage6 = guideImage6;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Like getTags, this hands out the live list, which is null when the reply had no "imgs"
         * key.
         */
        public List<?> getImgs() {
            return imgs;
        }

        public void setImgs(List<?> imgs) {
            this.imgs = imgs;
        }

        public List<?> getLinkNews() {
            return linkNews;
        }

        public void setLinkNews(List<?> linkNews) {
            this.linkNews = linkNews;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * Returns whatever was parsed or last set, which is 0 when the reply omitted the key.
         */
        public int getAdmire() {
            return admire;
        }

        public void setAdmire(int admire) {
            this.admire = admire;
        }
    }
}
