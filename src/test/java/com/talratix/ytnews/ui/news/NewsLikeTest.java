/*
 * Drives the app under Robolectric against a stub server to check that liking an article on its
 * detail screen reaches the server and is shown again when the article is reopened. Each test gets
 * a fresh AppRunner, built before it and stopped after it. logIn must run before firstStart so the
 * app starts with a stored user. The static helpers until, open and pageScript are shared with
 * other tests in this package. open starts the detail screen and polls until its counters are
 * filled; pageScript reports the page as finished and returns the script the app then evaluates.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewsLikeTest {

    /** A feed row's news, as the server's feed lists it. */
    static final String NEWS_ID = "100101";
    /**
     * Passed as the jsonUrl extra; the detail screen Base64-encodes it into its H5 address, which
     * openArticleAndLikeIt rebuilds to compare.
     */
    static final String JSON_URL = "https://news-content.example/cms_mob/v200/cms_news/100101.json";
    /** Reader 2 of the sample data, kept as the app keeps a logged-in user. */
    static final String READER = "{\"id\":\"2\",\"phone\":\"13800000002\",\"nickname\":\"海边听涛\",\"token\":\"uc-token-tingtao-2\",\"thirdToken\":\"jy-token-tingtao-2\",\"thirdSeed\":\"seed-tingtao-2\"}";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A new runner per test over the same sample data, so server state such as stored likes
        // starts fresh each time.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Parses READER with Gson into a JDUCUser and sets it on the JDUCUserUtil singleton; it is
     * static so NewsPointsTest can log in the same reader.
     */
    public static void logIn() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(READER, JDUCUser.class));
    }

    /** Lets the app run until the condition holds: the server's answers come on other threads. */
    static void until(AppRunner runner, BooleanSupplier condition) {
        // At most 100 rounds of 100 ms each, so about 10 seconds of app time; on timeout it
        // returns without failing, and the caller's next assertion reports the problem.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            runner.run(Duration.ofMillis(100));
        }
    }

    /** Opens the article as a feed row does (NewsJumpUtil.enterNewsDetail) and waits for its counters. */
    static Activity open(AppRunner runner, Activity from, String newsId, String jsonUrl) {
        NewsDetailActivity.start(from, newsId, jsonUrl);
        // Requires a new activity, not just any NewsDetailActivity, because from is itself a
        // detail screen when an article is reopened.
        until(runner, () -> runner.current() != from && runner.current() instanceof NewsDetailActivity);
        Activity detail = runner.current();
        // The like icon and the comment count are filled only after the server answers; the extra
        // 300 ms lets the remaining work settle before returning.
        until(runner, () -> ((ImageView) detail.findViewById(R.id.news_zan)).getDrawable() != null
                && ((TextView) detail.findViewById(R.id.news_comment_count)).getText().length() > 0);
        runner.run(Duration.ofMillis(300));
        return detail;
    }

    /** The page's part: it has loaded, so the app hands it the counters; the script it was given. */
    static String pageScript(Activity detail) {
        WebView web = (WebView) ((X5BrowserView) detail.findViewById(R.id.news_browser_view)).getView();
        // The shadow WebView loads nothing, so onPageFinished is called by hand with the last
        // loaded URL; the app answers by evaluating the counters script that is returned.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void openArticleAndLikeIt() {
        logIn();
        Activity home = mRunner.firstStart();
        Activity detail = open(mRunner, home, NEWS_ID, JSON_URL);

        WebView web = (WebView) ((X5BrowserView) detail.findViewById(R.id.news_browser_view)).getView();
        // NO_WRAP keeps line breaks out of the encoded URL in the query.
        assertEquals("https://h5.news-app.example/h5/index.html#/detail?url="
                        + Base64.encodeToString(JSON_URL.getBytes(), Base64.NO_WRAP),
                shadowOf(web).getLastLoadedUrl());
        assertEquals("2", ((TextView) detail.findViewById(R.id.news_comment_count)).getText().toString());
        String script = pageScript(detail);
        // The script is the failure message so a mismatch shows it whole; the sample data has 2
        // likes, and this reader has not liked yet (praise 0).
        assertTrue(script, script.startsWith("showNewsInfo(") && script.contains("\"praiseCount\":2") && script.contains("\"praise\":0"));

        ImageView zan = detail.findViewById(R.id.news_zan);
        zan.performClick();
        // The toast appears only once the server has answered the like.
        until(mRunner, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.zan_s, shadowOf(zan.getDrawable()).getCreatedFromResId());
        // Checks the like on the server as well as on screen.
        assertTrue(hasPraise(mRunner.server().stored("newsInfo")));

        // reopened, the like and the new count come from the server
        Activity again = open(mRunner, detail, NEWS_ID, JSON_URL);
        // The liked icon comes from the server's answer to the reopened screen, not from the first
        // screen's state.
        assertEquals(R.mipmap.zan_s, shadowOf(((ImageView) again.findViewById(R.id.news_zan)).getDrawable()).getCreatedFromResId());
        script = pageScript(again);
        // One like moves the count from 2 to 3 and this reader's praise flag from 0 to 1.
        assertTrue(script, script.contains("\"praiseCount\":3") && script.contains("\"praise\":1"));
    }

    /** Whether the server keeps reader 2's like of the news item. */
    private static boolean hasPraise(JsonElement newsInfo) {
        // Takes the first entry whose newsId equals NEWS_ID and checks its praiseUsers array for
        // the string "2"; it gives false when no entry matches.
        for (JsonElement e : newsInfo.getAsJsonArray()) {
            if (e.getAsJsonObject().get("newsId").getAsString().equals(NEWS_ID)) {
                return e.getAsJsonObject().getAsJsonArray("praiseUsers").contains(new JsonPrimitive("2"));
            }
        }
        return false;
    }
}
