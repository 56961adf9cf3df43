/*
 * Immutable event reporting an action on a news item through its id, a type string and an action
 * int.
 */
package com.talratix.ytnews.event;

/**
 * 新闻操作（type 为 fav/praise 等，action 1 为添加，0 为取消）
 */
public class NewsOptionEvent {

    private String newsId;
    private String type;
    /**
     * Values other than 1 or 0 are stored as given, with no check.
     */
    private int action;

    public NewsOptionEvent(String newsId, String type, int action) {
        this.newsId = newsId;
        this.type = type;
        this.action = action;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getType() {
        return type;
    }

    public int getAction() {
        return action;
    }
}
