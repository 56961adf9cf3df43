/*
 * Builds a non-cancelable toast-style dialog with an icon and a message that closes itself a set
 * time after it appears. The delay is scheduled from the show listener attached in create, so the
 * clock starts when the dialog is shown, not when it is built.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 提示对话框：图标和文字，显示一段时间后自动消失
 */
public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mIconView;
        private final TextView mMessageView;

        /** 显示时长（毫秒） */
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_tips);
            setAnimStyle(BaseDialog.ANIM_TOAST);
            // Non-cancelable, so the timed dismiss is the way it closes.
            setCancelable(false);
            mIconView = findViewById(R.id.iv_tips_icon);
            mMessageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * Wraps the base create to add the timed dismiss to each dialog built.
         */
        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // 显示后到时自动消失
            dialog.setOnShowListener(d -> postDelayed(this::dismiss, mDuration));
            return dialog;
        }
    }
}
