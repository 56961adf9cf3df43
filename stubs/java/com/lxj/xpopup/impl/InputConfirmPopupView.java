// Stands in for XPopup 2.x (com.lxj.xpopup) impl.InputConfirmPopupView: a centred card with a title,
// an optional content line, a text field and 取消/确定; 确定 hands the typed text to the
// OnInputConfirmListener and dismisses when autoDismiss is on, 取消 dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private CharSequence content;
    private OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public InputConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public InputConfirmPopupView setListener(OnInputConfirmListener inputConfirmListener) {
        this.inputConfirmListener = inputConfirmListener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        Context context = getContext();
        LinearLayout card = PopupViews.card(context);
        card.setLayoutParams(new FrameLayout.LayoutParams(
                Math.round(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        PopupViews.addTitle(card, title);
        if (!TextUtils.isEmpty(content)) {
            card.addView(PopupViews.text(context, content, 15, Color.parseColor("#666666")));
        }
        final EditText editText = new EditText(context);
        LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editLp.leftMargin = editLp.rightMargin = PopupViews.dp(context, 16);
        card.addView(editText, editLp);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = PopupViews.text(context, "取消", 15, Color.parseColor("#666666"));
        TextView confirm = PopupViews.text(context, "确定", 15, Color.parseColor("#1E88E5"));
        buttons.addView(cancel);
        buttons.addView(confirm);
        card.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cancelling here only dismisses; this stub accepts no cancel listener, while the
        // library's setListener also takes an OnCancelListener and calls it before dismissing.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputConfirmListener != null) {
                    inputConfirmListener.onConfirm(editText.getText().toString().trim());
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        return card;
    }
}
