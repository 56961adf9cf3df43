/*
 * Player variant with its own layout that shows a logo whose image can be set, and whose size and
 * position depend on whether setUp is for fullscreen.
 */
package com.talratix.ytnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.SizeUtils;
import com.talratix.ytnews.R;

public class JzvdStdVod extends JzvdStd {
    ImageView logoView;
    /**
     * 0 means keep the layout's own logo image; set this before setUp, because setUp is the only
     * place it is applied.
     */
    int logoResId = 0;

    public JzvdStdVod(Context context) {
        super(context);
    }

    public JzvdStdVod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzvd_vod;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        logoView = (ImageView) findViewById(R.id.vod_tv_logo);
        if (logoResId > 0) {
            logoView.setImageResource(logoResId);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        // Sizes are in dp and converted per device; for example, at density 2 the normal logo
        // width of 60.5dp becomes 121px.
        if (screen == SCREEN_FULLSCREEN) { // 全屏
            lp.width = SizeUtils.dp2px(112);
            lp.height = SizeUtils.dp2px(26);
            lp.setMargins(SizeUtils.dp2px(101.5f), SizeUtils.dp2px(32.6f), 0, 0);
        } else {
            lp.width = SizeUtils.dp2px(60.5f);
            lp.height = SizeUtils.dp2px(14);
            lp.setMargins(SizeUtils.dp2px(36), SizeUtils.dp2px(16), 0, 0);
        }
        logoView.setLayoutParams(lp);
    }
}
