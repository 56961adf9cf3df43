/*
 * Shows a white overlay with a progress spinner and a hint over the layout's other children, built
 * lazily on first use. show, setLoading and setHint create the overlay when needed. hide and
 * getHint never create it. show and hide toggle it between VISIBLE and INVISIBLE. A retry listener
 * can be set before the overlay exists: it is stored and attached to the overlay once initLayout
 * runs.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：盖在内容上显示加载中、出错等状态，出错时点击可重试
 */
public final class StatusLayout extends FrameLayout {

    /** 状态视图 */
    private LinearLayout mMainLayout;
    private ProgressBar mProgressView;
    private TextView mTextView;

    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示状态视图
     */
    public void show() {
        // The first call builds the overlay, which starts INVISIBLE, so it then falls through to
        // become visible.
        if (mMainLayout == null) {
            initLayout();
        }
        if (isShow()) {
            return;
        }
        mMainLayout.setVisibility(VISIBLE);
    }

    /**
     * 隐藏状态视图
     */
    public void hide() {
        // Nothing is built here, so hiding before any show is a no-op.
        if (mMainLayout == null || !isShow()) {
            return;
        }
        mMainLayout.setVisibility(INVISIBLE);
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 是否显示加载进度
     */
    public void setLoading(boolean loading) {
        if (mMainLayout == null) {
            initLayout();
        }
        // GONE rather than INVISIBLE, so the hint centers on its own when loading is off.
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setHint(int id) {
        // An id with no string resource throws Resources.NotFoundException from getString.
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        if (mMainLayout == null) {
            initLayout();
        }
        // A null hint is shown as empty text.
        if (text == null) {
            text = "";
        }
        mTextView.setText(text);
    }

    public CharSequence getHint() {
        // Returns null until the overlay has been built by show, setLoading or setHint.
        return mTextView == null ? null : mTextView.getText();
    }

    /**
     * 出错时点击状态视图会回调重试
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
        if (mMainLayout == null) {
            // The listener is kept and attached later by initLayout.
            return;
        }
        // The lambda reads mListener at click time, so it calls whichever listener is current.
        mMainLayout.setOnClickListener(mListener != null ? v -> mListener.onRetry(StatusLayout.this) : null);
        // Stays clickable even when the listener is cleared, so the overlay still swallows taps
        // meant for content below.
        mMainLayout.setClickable(true);
    }

    private void initLayout() {
        mMainLayout = new LinearLayout(getContext());
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        mMainLayout.setBackgroundColor(Color.WHITE);
        // 挡住下面内容的点击
        mMainLayout.setClickable(true);

        mProgressView = new ProgressBar(getContext());
        mMainLayout.addView(mProgressView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.DKGRAY);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        mMainLayout.addView(mTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Built hidden; show is what makes it visible.
        mMainLayout.setVisibility(INVISIBLE);
        // Appended after existing children, so it draws above the content already in the layout.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Attaches a listener that was set before the overlay existed.
        if (mListener != null) {
            setOnRetryListener(mListener);
        }
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {

        void onRetry(StatusLayout layout);
    }
}
