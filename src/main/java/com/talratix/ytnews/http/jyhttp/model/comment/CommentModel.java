package com.talratix.ytnews.http.jyhttp.model.comment;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of the JY comment service (a news item's comments or the user's own): its id (the
 * paging cursor), text, time (milliseconds, as text), the writer's nickname, avatar and region, the
 * comment it answers (parent, null for a top-level comment) and, in the user's own list, the news
 * item it belongs to.
 */
public class CommentModel {

    @SerializedName("commentId")
    private int commentId;
    @SerializedName("content")
    private String content;
    @SerializedName("commentDate")
    private String commentDate;
    @SerializedName("userNickname")
    private String userNickname;
    @SerializedName("userIcon")
    private String userIcon;
    @SerializedName("area")
    private String area;
    @SerializedName("parent")
    private CommentModel parent;
    @SerializedName("news")
    private News news;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getArea() {
        return area;
    }

    public CommentModel getParent() {
        return parent;
    }

    public News getNews() {
        return news;
    }

    /**
     * The news item a comment belongs to: its id and the address of its JSON file.
     */
    public static class News {

        @SerializedName("newsId")
        private String newsId;
        @SerializedName("jsonUrl")
        private String jsonUrl;

        public String getNewsId() {
            return newsId;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }
    }
}
