/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment SDK, which can't be had here.
 * It pays nothing: startPay starts the stand-in's PayActivity for a result (request code 10), which
 * answers the calling activity's onActivityResult with pay_result "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    /**
     * 0: the payment plug-in was started. The caller is the activity that gets the result.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo,
                               String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class), 10);
        return 0;
    }
}
