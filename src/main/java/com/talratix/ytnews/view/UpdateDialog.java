/*
 * Asks whether to update to the entity's version. The update button runs the listener given to
 * setOnOkClickListener, and the ignore button saves that version in the "ignore" preferences under
 * ignore_version.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talratix.ytnews.entity.UpdateEntity;

/**
 * Offers a new version: update now (the caller's listener) or ignore this version.
 */
public class UpdateDialog extends AlertDialog {

    private View.OnClickListener onOkClickListener;

    public UpdateDialog(Context context, final UpdateEntity updateEntity) {
        super(context);
        setTitle("发现新版本");
        setMessage("新版本 " + updateEntity.getVersion() + " 已发布，是否立即更新？");
        // The null listener only makes the button appear; its real click handler is attached once
        // the dialog is shown.
        setButton(BUTTON_POSITIVE, "立即更新", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, "忽略此版本", (dialog, which) -> context.getSharedPreferences("ignore", 0)
                .edit().putString("ignore_version", updateEntity.getVersion()).apply());
        // Setting the button's own click listener bypasses the dialog's default handling, so
        // tapping update leaves the dialog open. The listener field is read at tap time, so it may
        // be set after construction.
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            if (onOkClickListener != null) {
                onOkClickListener.onClick(v);
            }
        }));
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        onOkClickListener = listener;
    }
}
