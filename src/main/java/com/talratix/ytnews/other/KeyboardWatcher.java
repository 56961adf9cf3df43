/*
 * Watches layouts of the activity's content view to track the soft keyboard. On each layout pass
 * it compares the root view's height with the bottom of the visible window frame, and tells the
 * listener only when the open or closed state flips. The state is tracked even while no listener
 * is set, so a listener added later only hears about the next change.
 */
package com.talratix.ytnews.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 软键盘状态监听：按内容区可见高度的变化判断键盘弹出和收起
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // The watcher registers itself when it is created and stays attached to the view tree
        // observer.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getRootView().getHeight();
        // For example, a root view 2000 px tall with the visible bottom at 1200 gives 800, which
        // is above 2000/4 = 500, so the keyboard counts as open with a height of 800.
        int keyboardHeight = screenHeight - rect.bottom;
        // 超过屏幕的四分之一才认为是键盘
        boolean opened = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        // Layout passes that do not change the state are ignored, so the listener gets exactly one
        // call per transition.
        if (opened == mSoftKeyboardOpened) {
            return;
        }
        mSoftKeyboardOpened = opened;
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    /**
     * 软键盘状态监听
     */
    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
