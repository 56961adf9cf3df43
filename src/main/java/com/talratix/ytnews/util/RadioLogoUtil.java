/*
 * Maps a radio channel title to its icon's mipmap resource id by exact string match. Several
 * titles share one icon, and any unmatched title falls back to R.mipmap.fm101. A null title throws
 * NullPointerException from the switch.
 */
package com.talratix.ytnews.util;

import com.talratix.ytnews.R;

/**
 * 描述：电台图标处理
 */
public class RadioLogoUtil {
    /**
     * 调频分类下频道图标名称获取
     */
    public static int getChannelIconByName(String title) {
        switch (title) {
            case "烟台经济广播":
                return R.mipmap.fm105;
            case "新闻综合广播频道":
            case "烟台综合广播":
                return R.mipmap.radio_zonghe;
            case "音乐广播频道":
            case "烟台音乐广播":
                return R.mipmap.radio_yinyue;
            case "交通广播频道":
            case "烟台交通广播":
                return R.mipmap.radio_jiaotong;
            default:
                return R.mipmap.fm101;
        }
    }
}
