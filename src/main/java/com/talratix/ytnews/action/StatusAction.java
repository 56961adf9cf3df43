/*
 * Lets any screen that can supply a StatusLayout switch it between loading, hidden, and an error
 * with a retry hook, using default methods built on getStatusLayout alone.
 */
package com.talratix.ytnews.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.talratix.ytnews.R;
import com.talratix.ytnews.widget.StatusLayout;

/**
 * 状态意图：给持有 {@link StatusLayout} 的界面显示加载中、完成和出错
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(true);
        layout.setHint(R.string.status_layout_loading);
        // Loading offers no retry, so a listener left over from an earlier error is cleared.
        layout.setOnRetryListener(null);
    }

    /**
     * 显示加载完成
     */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // A null layout, or one that is already hidden, is left alone.
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    /**
     * 显示错误提示，没有网络时提示检查网络
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        Context context = layout.getContext();
        // Without a ConnectivityManager the device is treated as connected, so the hint blames the
        // request rather than the network. With one, only an active, connected network counts.
        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        boolean connected = true;
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        }
        layout.show();
        layout.setLoading(false);
        layout.setHint(connected ? R.string.status_layout_error_request : R.string.status_layout_error_network);
        layout.setOnRetryListener(listener);
    }
}
