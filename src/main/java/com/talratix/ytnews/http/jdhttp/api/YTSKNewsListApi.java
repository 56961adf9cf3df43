/*
 * Builds a paged news-list request to "News/getNews" through chained setters and defines the Bean
 * that a reply can be parsed into. The Bean holds a list of news items and a list of guide info.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.model.news.News;
import com.talratix.ytnews.http.jdhttp.model.news.YtskGuideInfo;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

import java.util.List;

public final class YTSKNewsListApi extends YTSKRequestServer implements IRequestApi {

    /**
     * Each setter returns this, so a request can be built in one chain. An unset int stays 0 and
     * an unset string stays null.
     */
    private String channelid;
    private int page_count;
    private int news_type;
    private String last_newsid;

    public YTSKNewsListApi setChannelid(String channelid) {
        this.channelid = channelid;
        return this;
    }

    public YTSKNewsListApi setPage_count(int page_count) {
        this.page_count = page_count;
        return this;
    }

    public YTSKNewsListApi setNews_type(int news_type) {
        this.news_type = news_type;
        return this;
    }

    public YTSKNewsListApi setLast_newsid(String last_newsid) {
        this.last_newsid = last_newsid;
        return this;
    }

    @Override
    public String getApi() {
        return "News/getNews";
    }

    /**
     * Has no setters, so its lists can only be filled by reflection-based parsing. A getter
     * returns null when nothing filled that list.
     */
    public static final class Bean {
        private List<News> news;
        private List<YtskGuideInfo> ytskGuideInfo;

        public List<News> getNews() {
            return news;
        }

        public List<YtskGuideInfo> getYtskGuideInfo() {
            return ytskGuideInfo;
        }
    }
}
