/*
 * Maps a route string to the fragment that shows it. The first seven characters are dropped as a
 * prefix. The rest is split into a route name and query pairs, which go into a Bundle, and the
 * name picks the fragment. Unknown names fall back to a browser fragment.
 */
package com.talratix.ytnews.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.livehood.talratix.LivehoodFragment;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengFragment;
import com.talratix.ytnews.ui.medias.live.LiveJYFragment;
import com.talratix.ytnews.ui.medias.shortvideo.ShortVideoJYFragment;
import com.talratix.ytnews.ui.news.BolouDaoChannelFragment;
import com.talratix.ytnews.ui.news.ShopGoodsListFragment;

public class FragmentRouteMapUtil {
    public static AppFragment getFragmentByScheme(String routeString) {
        // Anything of 7 characters or fewer has no route name after the prefix, so null is
        // returned.
        if (TextUtils.isEmpty(routeString) || routeString.length() < 8) {
            return null;
        }
        String url = routeString.substring(7);
        Bundle bundle = new Bundle();
        if (url.contains("?")) {
            // Only the text between the first and second "?" is read as the query. A trailing "?"
            // alone gives a one-element array, which is why the length is checked.
            String[] strings = url.split("\\?");
            url = strings[0];
            String[] keyVales = strings.length > 1 ? strings[1].split("&") : new String[0];
            for (String keyValue : keyVales) {
                // Pairs without "=" are skipped. The value is split at the first "=", so "k=a=b"
                // stores "a=b". Values are not URL-decoded, and a repeated key keeps its last
                // value.
                int eqi = keyValue.indexOf("=");
                if (eqi < 0) {
                    continue;
                }
                String key = keyValue.substring(0, eqi);
                String value = keyValue.substring(eqi + 1);
                bundle.putString(key, value);
            }
        }

        // Parameters that are missing reach the factories as null. For example, the prefix
        // followed by "live_list?jsonurl=a" passes "a" and null.
        switch (url) {
            case "video_list":
                return ShortVideoJYFragment.newInstance(bundle.getString("jsonurl"), 0);
            case "wenzheng":
                return  WenZhengFragment.newInstance();
            case "shop_goods_list":
                return  ShopGoodsListFragment.newInstance();
            case "live_list":
                return LiveJYFragment.newInstance(bundle.getString("jsonurl"), bundle.getString("slowlive_jsonurl"), 0);
            case "boloudao_channel":
                return BolouDaoChannelFragment.newInstance(bundle.getString("class_id"), bundle.getString("circle_id"), bundle.getString("type"));
            case "minsheng":
                return LivehoodFragment.newInstance();
            default:
                //默认使用webview显示
                return BrowserFragment.newInstance("https://");
        }
    }
}
