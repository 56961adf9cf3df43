/*
 * Stand-in for com.alipay.face.api.ZIMFacadeBuilder of the Alipay (ZIM) face verification SDK,
 * which can't be had here.
 */
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
