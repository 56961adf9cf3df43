/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu search SDK, which can't be had
 * here. It searches nothing: no result is reported.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
    }

    /**
     * False: the search was not sent.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        return false;
    }

    public void destroy() {
    }
}
