/*
 * Builds a request for the counts and per-user flags of a batch of news items, and defines the
 * response shape. The caller passes two comma-separated id strings, one for saved items and one
 * for listed news. The response Bean returns a NewsInfo list for each. NewsInfo exposes its count
 * getters to JavaScript, so a WebView page can read them.
 */
package com.talratix.ytnews.http.jyhttp.api;

import android.webkit.JavascriptInterface;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

import java.util.List;

/**
 * desc   : 新闻列表基本信息
 */
public class NewsInfoApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "mi_news_api/v1.0/MiNewsApiAction/newsListMiInfo";
    }

    /**
     * Both are single strings of ids joined by commas, for example "101,102", not lists.
     */
    private String myNewsIds;  //    收藏的id（tf_news中id）（多个逗号隔开）
    private String newsIds;    //    新闻列表id（多个逗号隔开）

    public NewsInfoApi setMyNewsIds(String myNewsIds) {
        this.myNewsIds = myNewsIds;
        return this;
    }

    public NewsInfoApi setNewsIds(String newsIds) {
        this.newsIds = newsIds;
        return this;
    }

    /**
     * Response model. The key newsIds is a comma-separated string in the request but a list of
     * NewsInfo objects here.
     */
    public static final class Bean {

        @SerializedName("myNews")
        private List<NewsInfo> myNews;// 收藏数据

        public List<NewsInfo> getMyNews() {
            return myNews;
        }

        public void setMyNews(List<NewsInfo> myNews) {
            this.myNews = myNews;
        }

        public List<NewsInfo> getNewsIds() {
            return newsIds;
        }

        public void setNewsIds(List<NewsInfo> newsIds) {
            this.newsIds = newsIds;
        }

        /**
         * Declared after its accessors. Gson maps fields by name, so the order of declaration does
         * not matter.
         */
        @SerializedName("newsIds")
        private List<NewsInfo> newsIds;// 普通新闻数据


        public static class NewsInfo {
            @SerializedName("newsId")
            private String newsId;
            @SerializedName("shareCount")
            private int shareCount;
            @SerializedName("viewCount")
            private int viewCount;// 查看数
            @SerializedName("favCount")
            private int favCount; //普通收藏量
            @SerializedName("fav")
            private int fav; //当前用户是否收藏 1是 0否
            @SerializedName("praise")
            private int praise; //当前用户是否点赞 1是 0否
            @SerializedName("praiseCount")
            private int praiseCount; // 新闻点赞量
            @SerializedName("commentCount")
            private int commentCount; // 评论数

            @JavascriptInterface
            public int getShareCount() {
                return shareCount;
            }

            public void setShareCount(int shareCount) {
                this.shareCount = shareCount;
            }

            public String getNewsId() {
                return newsId;
            }

            public void setNewsId(String newsId) {
                this.newsId = newsId;
            }

            @JavascriptInterface
            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            @JavascriptInterface
            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getPraise() {
                return praise;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public int getFav() {
                return fav;
            }

            public void setFav(int fav) {
                this.fav = fav;
            }

            @JavascriptInterface
            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            @JavascriptInterface
            public int getFavCount() {
                return favCount;
            }

            public void setFavCount(int favCount) {
                this.favCount = favCount;
            }
        }
    }
}
