/*
 * Builds a message dialog with a title, a message, and cancel and confirm buttons, and reports
 * which button was tapped to an OnListener. The set methods have resource-id and text forms; the
 * id forms look up the string and pass it to the text form. The title and cancel button disappear
 * when given null or empty text, while the message and confirm button always stay. A click
 * dismisses the dialog first, then calls the listener if one is set.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 消息对话框：标题、内容、取消和确定
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * May be null; button clicks then only dismiss.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Only these two views are routed to onClick below.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A null or empty title removes the title view so the dialog opens directly with the
            // message.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            // Unlike the title, the message view stays visible even for empty text.
            mMessageView.setText(text);
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }

        /**
         * 取消按钮的文字，null 或空时不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(getString(id));
        }

        /**
         * The confirm button is never hidden, so the dialog always keeps a way to confirm.
         */
        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Dismisses before dispatching, so the listener cannot keep the dialog open from its
         * callback.
         */
        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Callback for the message dialog; only onConfirm must be implemented, and cancel does nothing
     * by default.
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
