/*
 * Part of the stand-in for FloatBall (com.huxq17.floatball), which is not served. The ball is an
 * ImageView laid over the activity's content; the bar is a small row (icon, name, play/pause,
 * close) in an overlay window of the application. Views are built in code.
 */
package com.huxq17.floatball.libarary.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
