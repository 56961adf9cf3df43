/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu search SDK, which can't be
 * had here: a result type the app's listener must take; none is made.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
