/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener of the Baidu location SDK, which can't
 * be had here: told of location fixes. None comes.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
