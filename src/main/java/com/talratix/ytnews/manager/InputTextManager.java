/*
 * Enables a main view only while every registered text field has content. The Builder collects the
 * fields and the main view. build copies them into a new manager, adds that manager as a
 * TextWatcher on each field and runs one check, so the button starts in the right state. After
 * that, every text change runs the check again.
 */
package com.talratix.ytnews.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框联动：所有输入框都有内容时主按钮才可用
 */
public final class InputTextManager implements TextWatcher {

    /** 主按钮 */
    private View mView;
    /** 输入框 */
    private final List<TextView> mViewSet = new ArrayList<>();

    private InputTextManager() {}

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * With no main view set, the check does nothing. With no fields, the loop is skipped and the
     * main view is enabled.
     */
    private void check() {
        if (mView == null) {
            return;
        }
        for (TextView view : mViewSet) {
            // Only the exact empty string counts as empty, so a field holding just spaces still
            // lets the button be enabled.
            if ("".equals(view.getText().toString())) {
                mView.setEnabled(false);
                return;
            }
        }
        mView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    public static final class Builder {

        private View mView;
        private final List<TextView> mViewSet = new ArrayList<>();

        private Builder() {}

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mView = view;
            return this;
        }

        public InputTextManager build() {
            InputTextManager manager = new InputTextManager();
            manager.mView = mView;
            // The manager gets its own copy of the list, so calling addView on the builder after
            // build does not affect this manager.
            manager.mViewSet.addAll(mViewSet);
            for (TextView view : mViewSet) {
                view.addTextChangedListener(manager);
            }
            // Without this first check the main view would keep its layout state until the user
            // typed in a field.
            manager.check();
            return manager;
        }
    }
}
