package com.talratix.ytnews.http.jdcommenthttp.model;

import com.google.gson.annotations.SerializedName;
import com.hjq.gson.factory.GsonFactory;

/**
 * One comment of the comment service: its id (the paging cursor), text, time ("yyyy-MM-dd
 * HH:mm:ss"), the writer's nickname, avatar and region, the comment it answers (parent, null for a
 * top-level comment), its target (target_type 1: a news item) and the extra data the app saved
 * with it, a JSON text of NewsExtraData.
 */
public class JDCommentListItemEntity {

    @SerializedName("id")
    private int id;
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("area")
    private String area;
    @SerializedName("parent")
    private JDCommentListItemEntity parent;
    @SerializedName("target_id")
    private String targetId;
    @SerializedName("target_type")
    private int targetType;
    @SerializedName("extra_data")
    private String extraData;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getArea() {
        return area;
    }

    public JDCommentListItemEntity getParent() {
        return parent;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * The news item the comment was written on, read from its extra data; null when there is none
     * or it does not parse.
     */
    public NewsExtraData getNewsExtraData() {
        if (extraData == null || extraData.isEmpty()) {
            return null;
        }
        try {
            return GsonFactory.getSingletonGson().fromJson(extraData, NewsExtraData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The news item a comment is written on, saved with the comment as its extra data: id, title,
     * JSON file address, channel and, for a slow live, its stream address.
     */
    public static class NewsExtraData {

        private String newsId;
        private String title;
        private String jsonUrl;
        private String channelId;
        private String channelName;
        private String slowLiveUrl;

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setSlowLiveUrl(String slowLiveUrl) {
            this.slowLiveUrl = slowLiveUrl;
        }
    }
}
