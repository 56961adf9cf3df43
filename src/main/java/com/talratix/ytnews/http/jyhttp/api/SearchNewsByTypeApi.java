/*
 * Describes a search request whose path is joined to the JYRequestServer base. keywords,
 * showActive, propEname, lastOrder and pageSize are filled through setters that return the same
 * object, so one expression can build the whole request.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

public class SearchNewsByTypeApi extends JYRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "search_api/v1.0/SearchApiAction/searchNewsByProp";
    }

    private String keywords;
    private int showActive;
    private String propEname;
    /**
     * Held as a String, unlike pageSize. It stays null unless setLastOrder is called, and the int
     * fields default to 0 when their setters are skipped.
     */
    private String lastOrder;
    private int pageSize;

    public SearchNewsByTypeApi setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public SearchNewsByTypeApi setShowActive(int showActive) {
        this.showActive = showActive;
        return this;
    }

    public SearchNewsByTypeApi setPropEname(String propEname) {
        this.propEname = propEname;
        return this;
    }

    public SearchNewsByTypeApi setLastOrder(String lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public SearchNewsByTypeApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
