/*
 * Starts payments through two SDKs: UnifyPayPlugin for three payChannel codes, each wrapping a
 * caller-supplied payData string, and UPPayAssistEx for an order number. No method returns a
 * result, and the two UnifyPay listeners only log the callback.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.unionpay.UPPayAssistEx;

public class UnionPayUtils {

    public static void payWX(Context context, String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        // Only the payChannel code differs between the three UnifyPay methods, and this one
        // registers no result listener.
        msg.payChannel = "05";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(context).sendPayRequest(msg);
    }

    public static void payAliMini(Context context, String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "03";
        msg.payData = payData;
        // The result code and info are written to the log only; nothing is passed back to the
        // caller.
        UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                LogUtils.w("onResult", resultCode, resultInfo);
            }
        }).sendPayRequest(msg);
    }

    public static void payAli(Context context, String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(context).setListener(new UnifyPayListener() {

            @Override
            public void onResult(String resultCode, String resultInfo) {
                LogUtils.w("onResult", resultCode, resultInfo);
            }
        }).sendPayRequest(msg);
    }

    public static void payUPPay(Context context, String orderNo) {
        // An empty or null order number shows a toast instead of starting payment; otherwise it is
        // passed unchanged as the transaction number.
        if (!TextUtils.isEmpty(orderNo)) {
            // 获取订单的 参数 orderNo
            String tn = orderNo;
            UPPayAssistEx.startPay(context, null, null, tn, "00");
        } else {
            ToastUtils.showLong("订单号异常");
        }
    }

}
