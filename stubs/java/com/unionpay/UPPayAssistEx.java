/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment SDK, which can't be had here.
 * It starts no payment: nothing is paid and no result comes back.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /**
     * -1: the payment was not started.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
                               String mode) {
        return -1;
    }
}
