/*
 * Declares the path of the JY call that splits the results for one search term into categories.
 * Each Bean in the reply names one tab and the code that fetches that tab's results.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

import java.io.Serializable;

/**
 * desc   : 搜索结果的分类（每类一个标签页，按属性 propEname 取搜索结果）
 */
public class SearchTypesApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "search_api/v1.0/SearchApiAction/searchProps";
    }

    /**
     * The search term sent with the request. It stays null unless setKeywords is called before the
     * request is made.
     */
    private String keywords;

    /**
     * Returns this so the call can be chained while the request is being built.
     */
    public SearchTypesApi setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    /**
     * One result category: its shown name and its property code (SearchNewsByTypeApi's
     * propEname).
     */
    public final static class Bean implements Serializable {

        @SerializedName("itemName")
        private String itemName;
        @SerializedName("itemType")
        private String itemType;

        public String getItemName() {
            return itemName;
        }

        public String getItemType() {
            return itemType;
        }
    }
}
