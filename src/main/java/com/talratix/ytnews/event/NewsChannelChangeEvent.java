/*
 * Immutable event naming a target news channel by id, type, name, JSON URL and link.
 */
package com.talratix.ytnews.event;

/**
 * 切换到指定新闻频道
 */
public class NewsChannelChangeEvent {

    /**
     * Held as a boxed Long, so it can be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long chennelId;
    private String channelType;
    private String channelName;
    private String jsonUrl;
    private String channelLink;

    public NewsChannelChangeEvent(Long chennelId, String channelType, String channelName, String jsonUrl, String channelLink) {
        this.chennelId = chennelId;
        this.channelType = channelType;
        this.channelName = channelName;
        this.jsonUrl = jsonUrl;
        this.channelLink = channelLink;
    }

    public Long getChennelId() {
        return chennelId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public String getChannelLink() {
        return channelLink;
    }
}
