/*
 * Stand-in for com.chinaums.pppay.unify.UnifyPayPlugin of the ChinaUMS unified pay SDK, which
 * can't be had here. It pays nothing: a request answers "cancelled" (code 1000) to the listener,
 * never a payment.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin();
    }

    public UnifyPayPlugin setListener(UnifyPayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Answers on the main thread.
     */
    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult("1000", "用户取消支付");
            }
        });
    }
}
