/*
 * Reuses the whole input dialog builder and swaps in a multi-line layout that must provide the
 * same view ids.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;

import com.talratix.ytnews.R;

/**
 * 多行输入对话框：标题、多行输入框、取消和确定
 */
public final class InputTextAreaDialog {

    public static final class Builder extends InputDialog.Builder {

        public Builder(Context context) {
            super(context, R.layout.dialog_input_textarea);
        }
    }
}
