package com.talratix.ytnews.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells how a tip-off submission went: success, or the server's reason.
 */
public class BaoliaoResultDialog extends AlertDialog {

    public BaoliaoResultDialog(Context context, boolean success, String info) {
        super(context);
        setTitle(success ? "提交成功" : "提交失败");
        setMessage(success ? "您的爆料已提交，请耐心等待审核。" : (TextUtils.isEmpty(info) ? "请稍后再试" : info));
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dialog.dismiss());
    }
}
