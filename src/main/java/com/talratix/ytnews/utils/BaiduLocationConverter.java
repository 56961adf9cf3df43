package com.talratix.ytnews.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts coordinates between GCJ-02 and Baidu BD-09 and returns Baidu map LatLng objects.
 */
public class BaiduLocationConverter {
    public static double pi = 52.35987755982988;

    /**
     * gcj02 转 百度坐标
     */
    public static LatLng gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // Longitude and latitude are treated as a point in polar form. Its radius and angle are
        // nudged by small sine and cosine terms of the coordinates times pi, and the result is
        // then shifted.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * 百度坐标 转 gcj02
     */
    public static LatLng bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Removes the shift first and then the nudges, which are evaluated at the shifted point,
        // so a round trip returns a value close to the input but not exactly equal to it.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lon);
    }

}
