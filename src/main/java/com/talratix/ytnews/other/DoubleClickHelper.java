/*
 * Tells whether two calls came within 1.5 seconds. It uses one static timestamp that every caller
 * in the process shares.
 */
package com.talratix.ytnews.other;

import android.os.SystemClock;

/**
 * 双击判断
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔（毫秒） */
    private static final long INTERVAL = 1500;

    /** 上一次点击的时间 */
    private static long sLastTime;

    private DoubleClickHelper() {}

    /**
     * 这次点击与上一次点击的间隔在 1.5 秒内时返回 true
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // A stored time of 0 means no first tap is pending. For example, taps at 1000 ms and 2200
        // ms are 1200 ms apart, which counts as a double click.
        boolean doubleClick = sLastTime != 0 && now - sLastTime < INTERVAL;
        // 双击之后重新计，第三次点击不算双击
        sLastTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
