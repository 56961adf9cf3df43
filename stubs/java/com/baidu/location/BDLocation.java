/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which can't be had here: a
 * location fix, as the app reads it. The stand-in makes none; only the app builds one from a place
 * it already has.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType = TypeNone;
    private String addrStr;
    private float direction;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getDirection() {
        return direction;
    }
}
