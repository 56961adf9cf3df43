/*
 * Builds a map of article and user fields and reports it as an analytics event through
 * MobclickAgent when a reader acts on a news item. The OPTIONS_* values double as the event
 * suffix, and two of them, share and comment, add one extra key each.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.text.TextUtils;

import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDateTime;

public class UMengUtils {

    /**
     * Each constant is appended to "news_" to form the event id, so "fav" is sent as "news_fav".
     */
    public static final String OPTIONS_READ = "read";
    public static final String OPTIONS_FAV = "fav";
    public static final String OPTIONS_LIKE = "like";
    public static final String OPTIONS_SHARE = "share";
    public static final String OPTIONS_COMMENT = "comment";

    public static void sendNewsOptions(Context context, NewsListItemJson itemJson, String options, String methodOfShare, String comment) {
        // Returns silently when any required argument is null; methodOfShare and comment may be
        // null.
        if (context == null || itemJson == null || options == null) {
            return;
        }

        // Stays empty when date conversion throws, so the event is still sent with a blank publish
        // date.
        String pubTime = "";
        try {
            LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(itemJson.getPubDate()));
            pubTime = dateTime.toString("yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("news_id", itemJson.getNewsId());
        params.put("news_title", itemJson.getTitle());
        params.put("news_pubtime", pubTime);
        params.put("news_channel_id", String.valueOf(itemJson.getChannelId()));
        params.put("news_channel_name", itemJson.getChannelName());
        params.put("news_type", String.valueOf(itemJson.getNewsType()));
        String deviceId = AppConfigUtil.getInstance().getUUID();
        params.put("device_id", deviceId);

        // Logged-out users still get the user_phone key, with an empty value, so every event
        // carries the same base keys.
        if (JDUCUserUtil.getInstance().isLogin()) {
            params.put("user_phone", JDUCUserUtil.getInstance().getUser().getPhone());
        } else {
            params.put("user_phone", "");
        }

        if (options.equals(UMengUtils.OPTIONS_SHARE)) {
            // A null or empty share method is sent as an empty string rather than leaving the key
            // out.
            params.put("platform", TextUtils.isEmpty(methodOfShare) ? "" : methodOfShare);
        }

        if (options.equals(UMengUtils.OPTIONS_COMMENT) && comment != null) {
            params.put("comment_content", comment);
        }

        MobclickAgent.onEvent(context, "news_" + options, params);

    }
}
