/*
 * Requests a fixed JSON index and defines Bean, the shape of one entry: a date, a jsonUrl and a
 * list of news items. The class declares no request fields of its own.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.server.JYNewsJsonRequestServer;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 消息列表接口
 */
public class MyMessageNewsListApi extends JYNewsJsonRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "cms_push/log/index.json";
    }


    public static class Bean {

        private String date;
        private String jsonUrl;
        private List<NewsListItemJson> newsList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }

        public List<NewsListItemJson> getNewsList() {
            // Returns a new empty list when newsList is null, so callers need no null check. Items
            // added to that empty list are not stored in the Bean.
            return newsList == null ? new ArrayList<>() : newsList;
        }

        public void setNewsList(List<NewsListItemJson> newsList) {
            this.newsList = newsList;
        }

    }
}
