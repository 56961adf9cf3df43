/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu search SDK, which can't be had
 * here. It looks nothing up: no result is reported.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }

    /**
     * False: the search was not sent.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        return false;
    }

    public void destroy() {
    }
}
