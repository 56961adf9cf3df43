/*
 * A bottom-sliding dialog for picking a date. Its Builder inflates the layout and sends both
 * buttons to onClick. onClick dismisses the dialog first and then reports to the listener. Confirm
 * passes year, a month from 1 to 12 and the day; cancel calls onCancel, which does nothing unless
 * it is overridden.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 日期选择对话框
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final DatePicker mDatePicker;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_date);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mDatePicker = findViewById(R.id.dp_date_picker);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Only these two views are routed to onClick, so it only ever sees confirm or cancel.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissing before the listener check closes the dialog even when no listener is set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // Clearing focus commits a value the user typed into the picker's text field, so
                // the getters below read that value and not the previous one.
                mDatePicker.clearFocus();
                // 月份从 1 开始
                mListener.onSelected(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default, so callers only need to implement onSelected.
     */
    public interface OnListener {

        /**
         * 选择了日期，月份为 1 到 12
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
