package com.talratix.ytnews.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to switch the area news to the area the user is located in.
 */
public class ChangeAreaDialog extends AlertDialog {

    public ChangeAreaDialog(Context context, String areaName, final View.OnClickListener onChangeListener) {
        super(context);
        setTitle("提示");
        setMessage("定位到您在" + areaName + "，是否切换到" + areaName + "频道？");
        setButton(BUTTON_POSITIVE, "切换", (dialog, which) -> onChangeListener.onClick(null));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
    }
}
