/*
 * Stand-in for com.baidu.mapapi.map.UiSettings of the Baidu map SDK, which can't be had here: the
 * gesture switches of a map.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
