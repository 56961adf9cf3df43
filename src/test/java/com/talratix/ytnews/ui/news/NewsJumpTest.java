/*
 * Each case fakes a tapped push notification for one sample news id and checks which screen
 * NewsJumpActivity then starts, and with what extras: a web page, the short-video feed, a topic, a
 * slow live stream or the article. push builds the notification extras, runs JPushReceiver, then
 * builds the jump screen and polls until it starts something or shows a dialog. open also checks
 * that the jump screen finished and returns the intent it started. An id the server lacks ends in
 * the failure dialog instead.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.push.JPushReceiver;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.medias.live.SlowLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

/** News opened by a push: NewsJumpActivity loads the news JSON and routes by its type. */
@RunWith(RobolectricTestRunner.class)
public class NewsJumpTest {

    /**
     * This is the base of each news JSON URL: push sends NEWS + id + .json, and the article case
     * expects the same URL passed on.
     */
    private static final String NEWS = "https://news-content.example/cms_mob/v200/cms_news/";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void newsOpenedByPushGoesToTheScreenOfItsType() {
        Intent web = open("100801");
        assertEquals(X5BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.news-content.example/activity/100801.html", web.getStringExtra("url"));

        Intent video = open("100802");
        assertEquals(TikTokJYActivity.class.getName(), video.getComponent().getClassName());
        // The default of 0 makes a missing guideId extra fail the check.
        assertEquals(100005204L, video.getLongExtra("guideId", 0));
        List<?> videos = (List<?>) video.getSerializableExtra("news");
        // The pushed video itself is the first item of the list handed to the feed.
        assertEquals("100802", ((NewsListItemJson) videos.get(0)).getNewsId());

        Intent topic = open("100803");
        assertEquals(NewsZhuantiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("专题：烟台港口发展纪实", topic.getStringExtra("channel_name"));
        assertEquals("https://news-content.example/cms_mob/v200/cms_zt/100803.json", topic.getStringExtra("channel_detail_json"));

        Intent slowLive = open("100804");
        assertEquals(SlowLiveActivity.class.getName(), slowLive.getComponent().getClassName());
        assertEquals("https://live.news-content.example/slowlive/yangmadao.m3u8", slowLive.getStringExtra("video_url"));

        Intent article = open("100805");
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("100805", article.getStringExtra("news_id"));
        assertEquals(NEWS + "100805.json", article.getStringExtra("news_json_url"));

        // a news the server does not have: the failure dialog; 返回 opens home and leaves
        Activity jump = push("100899");
        Dialog failed = AppRunner.dialog();
        assertEquals("未找到您要加载的内容", ((TextView) failed.findViewById(R.id.tv_message_message)).getText().toString());
        failed.findViewById(R.id.tv_ui_cancel).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    /** Opens the news by push and gives the screen that NewsJumpActivity then starts. */
    private Intent open(String newsId) {
        Activity jump = push(newsId);
        // The jump screen finishes once it has routed, so one still running has not routed.
        assertTrue(jump.isFinishing());
        // getNextStartedActivity consumes the intent, so each open sees only its own jump's
        // target.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Plays the push service: the user opens a notification of the news; the jump screen comes up and loads it. */
    private Activity push(String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // The extras JSON carries the push type, a message id and the news JSON URL built from
        // NEWS.
        message.notificationExtras = "{\"pushType\": \"openNews\", \"msg_id\": \"m" + newsId + "\", \"jsonUrl\": \"" + NEWS + newsId + ".json\"}";
        new JPushReceiver().onNotifyMessageOpened(app, message);
        // Consumes the receiver's intent for NewsJumpActivity, so the later read in open gets the
        // jump's own target.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsJumpActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the jump screen is built and set up here
        // from the receiver's intent.
        Activity jump = Robolectric.buildActivity(NewsJumpActivity.class, intent).setup().get();
        // Polls at most 50 times, each a 20 ms real sleep plus 100 ms of looper time, until the
        // jump has started a screen or shown a dialog. That is about 1 s real and 5 s app time at
        // most. The real sleep gives work off the main thread time to finish, and the idle then
        // runs what it posted.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null && AppRunner.dialog() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return jump;
    }
}
