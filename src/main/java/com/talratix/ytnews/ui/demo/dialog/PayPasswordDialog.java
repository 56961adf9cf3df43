/*
 * Builds a payment password dialog with title, subtitle and amount text above a password field and
 * a cancel button. The builder watches the field itself as a TextWatcher, and when the text
 * reaches exactly PASSWORD_LENGTH characters it dismisses the dialog and hands the entered text to
 * the listener. The cancel button dismisses and reports a cancel. The dialog is made
 * non-cancelable, so it closes itself only by completion or through the cancel button.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 密码对话框：输满六位数字即完成
 */
public final class PayPasswordDialog {

    /** 密码长度 */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Also acts as the field's TextWatcher; only afterTextChanged does any work.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements TextWatcher {

        private final TextView mTitleView;
        private final TextView mSubTitleView;
        private final TextView mMoneyView;
        private final EditText mPasswordView;
        private final TextView mCancelView;

        /**
         * May be null; completion and cancel then only dismiss.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_password);
            // Turns off the default cancelable behaviour so the user must either finish the
            // password or tap the cancel view.
            setCancelable(false);
            mTitleView = findViewById(R.id.tv_ui_title);
            mSubTitleView = findViewById(R.id.tv_pay_sub_title);
            mMoneyView = findViewById(R.id.tv_pay_money);
            mPasswordView = findViewById(R.id.et_pay_password);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            // Registers this builder so every edit of the field reaches afterTextChanged.
            mPasswordView.addTextChangedListener(this);
            setOnClickListener(mCancelView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            mSubTitleView.setText(subTitle);
            return this;
        }

        public Builder setMoney(CharSequence money) {
            mMoneyView.setText(money);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Fires on every edit; only a length of exactly PASSWORD_LENGTH counts as done, so a
         * length of 5 or 7 does nothing.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() != PASSWORD_LENGTH) {
                return;
            }
            // Dismisses before reporting, so the listener receives a closed dialog together with
            // the six characters.
            dismiss();
            if (mListener != null) {
                mListener.onCompleted(getDialog(), s.toString());
            }
        }

        /**
         * Only the cancel view is registered for clicks, and any other view is ignored here.
         */
        @Override
        public void onClick(View view) {
            if (view == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Callback for the password dialog; onCompleted must be implemented, and cancel is a no-op
     * unless overridden.
     */
    public interface OnListener {

        /**
         * 输入完成
         */
        void onCompleted(BaseDialog dialog, String password);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
