/*
 * Finds the first TitleBar in the fragment's view, listens to its clicks and lets ImmersionBar
 * place it under the status bar. It then applies the status bar settings each time the fragment
 * resumes. The bar is looked up once per view and forgotten when the view is destroyed, while the
 * status bar settings are built once per fragment and reused. The left button finishes the host
 * activity.
 */
package com.talratix.ytnews.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.talratix.widget.view.TitleBar;

/**
 * 带标题栏的 Fragment：显示时按自己的设置刷新沉浸式状态栏
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements TitleBar.OnTitleBarListener {

    /** 标题栏 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Done before super.onViewCreated, which runs initView and initData, so the bar is wired
        // up before subclass set-up code runs.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled() && titleBar != null) {
            ImmersionBar.setTitleBar(this, titleBar);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleBar = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Applied on every resume, not only the first.
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否在此 Fragment 中使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体是否深色
     */
    protected boolean isStatusBarDarkFont() {
        // Without an AppActivity host the font defaults to dark.
        return getAttachActivity() == null || getAttachActivity().isStatusBarDarkFont();
    }

    @NonNull
    protected ImmersionBar getStatusBarConfig() {
        // Built once and kept, so the dark-font choice is read only on this first call.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont())
                    .keyboardEnable(true);
        }
        return mImmersionBar;
    }

    /**
     * 布局中的标题栏，没有时为 null
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null && getView() != null) {
            mTitleBar = obtainTitleBar(getView());
        }
        return mTitleBar;
    }

    private static TitleBar obtainTitleBar(View view) {
        // Depth-first search in child order: the first TitleBar reached is returned, so with two
        // bars the one earlier in the tree wins, and null comes back when there is none.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = obtainTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}
