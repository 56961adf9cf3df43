/*
 * Extends the standard JZVD player so that the Wi-Fi tip counts as already shown, and so that the
 * fullscreen orientation follows the shape of the video once its size is known.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class JzvdStdAutoOrizental extends JzvdStd {


    public JzvdStdAutoOrizental(Context context) {
        super(context);
    }

    public JzvdStdAutoOrizental(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        // Zero or negative sizes leave the shared static orientation unchanged. For example,
        // 720x1280 gives portrait, while 1280x720 or a square 720x720 gives landscape.
        if(width > 0 && height > 0) {
            if(height > width) // 高度大于宽度为竖屏
                Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else
                Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }


}
