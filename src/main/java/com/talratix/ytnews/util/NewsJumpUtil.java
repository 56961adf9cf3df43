/*
 * Routes a tapped news item to the screen that should show it and reports reads of items opened in
 * the browser. enterNewsDetail first honors jump parameters embedded in the item's content2 field
 * by handing them to JumpUtil.dealJump. Otherwise it picks a screen from the channel id and news
 * type. enterVideoNewsDetail applies only the video check. Browser opens are reported through
 * newsStatistics, which sends a server request via setStatistics plus UMeng and STConstants
 * events.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.http.jyhttp.api.JYStatisticsApi;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.medias.live.SlowLiveActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.ui.news.NewsZhuantiActivity;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class NewsJumpUtil {

    /**
     * 直接进入内容详情，判断内容是否有跳转信息，否则正常进入详情页面
     *
     * @param context
     * @param newsItem
     */
    public static void enterNewsDetail(Context context, NewsListItemJson newsItem) {
        // content2 is untyped; any non-null value other than an empty string is treated as jump
        // parameters and takes precedence over every type-based route below.
        if (newsItem.getContent2() != null && !"".equals(newsItem.getContent2())) {
            try {
                NewsListItemJson.JumpParams jumpParams = null;
                // A String is parsed as JSON directly; any other object is serialized back to JSON
                // and re-read so Gson can map it onto JumpParams.
                if (newsItem.getContent2() instanceof String) {
                    jumpParams = new Gson().fromJson((String) newsItem.getContent2(), NewsListItemJson.JumpParams.class);
                } else {
                    jumpParams = new Gson().fromJson(new Gson().toJson(newsItem.getContent2()), NewsListItemJson.JumpParams.class);
                }
                if (jumpParams != null) {
                    // Copies the id and title from the item so the jump handler knows which news
                    // started it.
                    jumpParams.setNewsId(newsItem.getNewsId());
                    jumpParams.setNewsTitle(newsItem.getTitle());
                }
                JumpUtil.dealJump(jumpParams);
            } catch (Exception e) {
                // A parse or jump failure is only logged, and no screen is opened.
                e.printStackTrace();
            }
        } else {
            // The channel check comes first, so an item in channel 3002005000000000 opens
            // SlowLiveActivity whatever its news type.
            if (3002005000000000L == newsItem.getChannelId()) {
                SlowLiveActivity.start(context, newsItem);
            } else if (newsItem.getNewsType() == 50000) {
                // Type 50000 opens targetUrl in X5BrowserActivity with the title, app name and
                // share image; sharing is allowed only if AppConfigUtil accepts that URL.
                X5BrowserActivity.start(context, newsItem.getTargetUrl(), AppConfigUtil.getInstance().isUrlCanShare(newsItem.getTargetUrl()),
                        newsItem.getTitle(), context.getString(R.string.app_name), newsItem.getShareImage(), null);

                // This is the only route in enterNewsDetail that sends read statistics.
                newsStatistics(context, newsItem);
            } else if (newsItem.getNewsType() == 170000 && newsItem.getVideos() != null && newsItem.getVideos().size() > 0
                    && !TextUtils.isEmpty(newsItem.getVideos().get(0).getUrl())) {
                // Reached by type 170000 only when the first video has a non-empty URL; a 170000
                // item without one falls through to NewsDetailActivity. A single-item list is
                // passed with start index 0 and the fixed id 100005204.
                ArrayList<NewsListItemJson> videoNewsList = new ArrayList<>();
                videoNewsList.add(newsItem);
                TikTokJYActivity.start(context, 100005204L, videoNewsList, 0, false, false);
            } else if (newsItem.getNewsType() == 240000) {
                NewsZhuantiActivity.start(context, newsItem);
            } else {
                // Every remaining item opens the standard detail page from its id and JSON URL.
                NewsDetailActivity.start(context, newsItem.getNewsId(), newsItem.getJsonUrl());
            }
        }
    }

    public static void enterVideoNewsDetail(Context context, NewsGuideJson newsGuideJson, NewsListItemJson newsItem) {
        // Unlike enterNewsDetail, content2 and the channel are not consulted; only the video check
        // decides.
        if (newsItem.getNewsType() == 170000 && newsItem.getVideos() != null && newsItem.getVideos().size() > 0
                && !TextUtils.isEmpty(newsItem.getVideos().get(0).getUrl())) {
            ArrayList<NewsListItemJson> videoNewsList = new ArrayList<>();
            videoNewsList.add(newsItem);
            // Uses the guide's id when a guide is given, otherwise the same fixed id that
            // enterNewsDetail uses.
            TikTokJYActivity.start(context, newsGuideJson != null ? newsGuideJson.getGuideId() : 100005204L,
                    videoNewsList,
                    0, false, false);
        } else {
            NewsDetailActivity.start(context, newsItem.getNewsId(), newsItem.getJsonUrl());
        }
    }

    private static void newsStatistics(Context context, NewsListItemJson newsItem) {
        if (newsItem == null) return;

        // The server report uses the news id, converted to a string, as the file id.
        setStatistics(String.valueOf(newsItem.getNewsId()));

        UMengUtils.sendNewsOptions(AppApplication.getInstance(), newsItem, "read", null, null);
        try {
            JSONObject params = new JSONObject();
            params.put("newsId", newsItem.getNewsId());
            params.put("newsTitle", newsItem.getTitle());
            // JSONObject.put can throw JSONException, so the event is built inside the try; event
            // 11 is sent with the calling context's class name.
            STConstants.getInstance().submitEvent(11, "新闻阅读", context.getClass().getName(), params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报新闻阅读统计
     */
    private static void setStatistics(String fileId) {
        // Sent as a GET tied to the application lifecycle; every callback is empty, so a lost
        // report never affects navigation.
        EasyHttp.get(new ApplicationLifecycle())
                .api(new JYStatisticsApi()
                        .setfileId(fileId)
                        .setEventId("newsDetailRead")
                )
                .request(new HttpCallback<Void>(null) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(Void msg) {
                        super.onSucceed(msg);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }
}
