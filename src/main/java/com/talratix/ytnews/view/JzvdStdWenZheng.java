/*
 * Player variant that shows its title only in fullscreen and reports each overridden state change
 * to one optional listener. Each state hook lets the base class handle the change first, then
 * passes the current state value to the listener, skipping the call when none is set.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

public class JzvdStdWenZheng extends JzvdStd {
    /**
     * Callback for the host screen; it receives the base class's state value as it stands after
     * the change.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    /**
     * Single listener: setting a new one replaces the old one, and null turns reporting off.
     */
    OnStateChangedListener onStateChangedListener;

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public JzvdStdWenZheng(Context context) {
        super(context);
    }

    public JzvdStdWenZheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Outside fullscreen the title is hidden but keeps its space, because INVISIBLE rather
        // than GONE is used.
        if (screen == SCREEN_FULLSCREEN) { // 全屏
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        // The listener runs after the base handler, so it receives the already-updated
        // state.
        super.onStatePlaying();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        // onPrepared is forwarded the same way as the state hooks, passing whatever state is
        // current at that moment.
        super.onPrepared();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }
}
