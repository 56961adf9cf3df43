/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK, which can't be
 * had here: the options of a location request.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
