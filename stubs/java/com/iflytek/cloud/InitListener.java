/*
 * Stand-in for com.iflytek.cloud.InitListener of the iFlytek speech SDK, which can't be had here:
 * told when a speech engine is set up.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
