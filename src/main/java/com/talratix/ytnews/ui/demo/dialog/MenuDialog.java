/*
 * Builds a bottom-sliding menu dialog that lists one text row per data item above a cancel button.
 * setList copies the items into mData and creates a row view for each, in the same order, inside
 * mListLayout. On a click, the row's child index in that layout is used as the position in mData,
 * so the two must stay aligned. Each click dismisses the dialog first, then reports either a
 * cancel or the selected position and item to the listener.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 菜单对话框：一列选项和取消
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListLayout;
        private final TextView mCancelView;

        /**
         * Kept parallel to the child views of mListLayout: child i shows
         * String.valueOf(mData.get(i)).
         */
        private final List<Object> mData = new ArrayList<>();

        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mListLayout = findViewById(R.id.ll_menu_list);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            setOnClickListener(mCancelView);
        }

        public Builder setList(String... data) {
            // Wraps the varargs in a list view and goes through the general setList.
            return setList(Arrays.asList(data));
        }

        /**
         * Replaces any earlier list completely; an empty list leaves the menu with only the cancel
         * button.
         */
        public Builder setList(List<?> data) {
            mData.clear();
            mData.addAll(data);
            mListLayout.removeAllViews();
            // Converts 50 dp to pixels for the current screen density, for example 100 px at a
            // density of 2.0, so each row has the same physical height.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            for (Object item : mData) {
                TextView itemView = new TextView(getContext());
                itemView.setText(String.valueOf(item));
                itemView.setTextColor(Color.parseColor("#333333"));
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                itemView.setGravity(Gravity.CENTER);
                // Every row shares this builder's onClick, which finds the row by its position in
                // the layout.
                itemView.setOnClickListener(this);
                mListLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View view) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mCancelView) {
                mListener.onCancel(getDialog());
                return;
            }
            // indexOfChild gives -1 for a view that is not a row, and that case is skipped.
            int position = mListLayout.indexOfChild(view);
            if (position >= 0) {
                // Because the listener is raw, the item reaches onSelected as whatever type was
                // put in the list; a listener with the wrong type parameter fails at run time
                // inside its own method.
                mListener.onSelected(getDialog(), position, mData.get(position));
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选中一项
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
