/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the UMeng analytics SDK, which can't be had
 * here. Events are neither kept nor sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
