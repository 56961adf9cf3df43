/*
 * Stand-in for com.baidu.mapapi.map.Projection of the Baidu map SDK, which can't be had here: turns
 * screen points into places. No map loads, so BaiduMap hands none out.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public abstract class Projection {

    public abstract LatLng fromScreenLocation(Point point);
}
