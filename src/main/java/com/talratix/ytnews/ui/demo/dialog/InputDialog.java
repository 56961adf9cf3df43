/*
 * Builds a dialog with a title, a single text field and cancel and confirm buttons, and reports
 * the button tapped to an OnListener. The Builder finds its four views by id in the layout it is
 * given, so a subclass can pass another layout that uses the same ids. The set methods fill in the
 * views and return the builder for chaining. A click on either button first dismisses the dialog,
 * then calls the listener if one is set; confirm also passes the field's text as it is at that
 * moment.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 输入对话框：标题、单行输入框、取消和确定
 */
public final class InputDialog {

    /**
     * Builder for the single-line input dialog; it also serves as the base for builders that keep
     * the same views and click handling but use a different layout.
     */
    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * May stay null; clicks then only dismiss the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            this(context, R.layout.dialog_input);
        }

        /**
         * Lets a subclass supply its own layout; the layout must contain all four ids below,
         * because the fields are final and are used without null checks.
         */
        protected Builder(Context context, int layoutId) {
            super(context);
            setContentView(layoutId);
            mTitleView = findViewById(R.id.tv_ui_title);
            mInputView = findViewById(R.id.tv_input_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Routes both buttons to onClick below, which tells them apart by identity.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setHint(int id) {
            return setHint(getString(id));
        }

        /**
         * The hint shows only while the field is empty, so setContent with non-empty text hides
         * it.
         */
        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        /**
         * 输入框里原有的内容，光标放在末尾
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // Reads the length back from the field rather than from the argument, so a null
            // argument safely gives length 0 and the field is left unfocused.
            int length = mInputView.getText().length();
            if (length > 0) {
                mInputView.requestFocus();
                // Moves the cursor past the last character; for existing text "abc" the selection
                // is set to 3, so typing continues at the end.
                mInputView.setSelection(length);
            }
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // An empty or null label removes the cancel button from the layout, leaving only
            // confirm.
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Dismisses before calling the listener, so the listener sees an already closed dialog and
         * cannot keep it open by returning.
         */
        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // The content is converted to a String at click time, so later edits cannot reach
                // the listener.
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Callback for the input dialog; only onConfirm must be implemented, and cancel is ignored
     * unless overridden.
     */
    public interface OnListener {

        /**
         * 点击确定，带上输入的内容
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
