/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiResult of the Baidu search SDK, which can't be had
 * here: the places a search found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
