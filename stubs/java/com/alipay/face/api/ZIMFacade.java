/*
 * Stand-in for com.alipay.face.api.ZIMFacade of the Alipay (ZIM) face verification SDK, which
 * can't be had here. It checks no face: a verification answers "interrupted" (1003), never a pass.
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ZIMFacade {

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    /**
     * The device data the verification service asks for; the stand-in gathers none.
     */
    public static String getMetaInfos(Context context) {
        return "";
    }

    /**
     * Answers on the main thread.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> params,
                       final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = 1003;
                response.reason = "人脸认证不可用";
                callback.response(response);
            }
        });
    }
}
