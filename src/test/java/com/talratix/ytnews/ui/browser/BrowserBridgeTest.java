/*
 * Drives the X5 browser's "app" bridge the way a page script would, with direct Java calls on the
 * interface taken from the web view's shadow, so no script runs. It checks what each call does:
 * intents queued for other screens, a second browser window, the share dialog, and the page's own
 * bars and closing. Intents the bridge starts are read with next() right after each call, so every
 * check consumes exactly that call's intent. Closing the page comes last because every earlier
 * call acts on that same activity.
 */
package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.gson.JsonParser;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.ui.news.NewsZhuantiActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.util.AppConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The page's script calls the browser's "app" object: the screens it opens, the share, the bar, the close. */
@RunWith(RobolectricTestRunner.class)
public class BrowserBridgeTest {

    /**
     * Created in setUp and stopped in tearDown, so each test gets its own runner.
     */
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // The screens and expected values below come from the stub server's sample data.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so a failed test still stops its runner.
        mRunner.stop();
    }

    /** The screen the page asked for, taken before it comes up. */
    private static Intent next() {
        // Robolectric hands back the oldest started intent not yet taken, or null when none is
        // left; an intent left unread would surface at the next check instead.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageOpensScreensAndIsAnswered() {
        Activity home = mRunner.firstStart();
        X5BrowserActivity.WebUtils app = BrowserUserTest.open(mRunner, home, "https://h5.news-portal.example/activity/index.html");
        // Kept to compare with the activity back() returns and to look up the views the bridge
        // changes.
        Activity page = mRunner.current();

        assertTrue(app.isInApp());
        // getSystemInfo returns JSON text; its "udid" field must equal the app config's UUID.
        assertEquals(AppConfigUtil.getInstance().getUUID(), JsonParser.parseString(app.getSystemInfo()).getAsJsonObject().get("udid").getAsString());
        // no one logged in: the real-name page asks for a login first
        assertEquals(-1, app.goToRealnamePage());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        app.jumpToNews("100102", "https://news-content.example/cms_mob/v200/cms_news/100102.json");
        Intent news = next();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // The first argument of jumpToNews reaches the news screen as its "news_id" extra.
        assertEquals("100102", news.getStringExtra("news_id"));
        app.toNewsZhuanti("专题：烟台港口发展纪实", "https://news-content.example/cms_mob/v200/cms_news/100803.json");
        assertEquals(NewsZhuantiActivity.class.getName(), next().getComponent().getClassName());
        app.toNewsTiktok("100005204", "https://news-content.example/tiktok.json", 0, 0);
        assertEquals(TikTokJYActivity.class.getName(), next().getComponent().getClassName());
        app.startBrowser("https://www.yantai.example/");
        Intent browser = next();
        // startBrowser hands the address to an outside app through ACTION_VIEW rather than opening
        // an in-app screen.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.yantai.example/", browser.getDataString());
        // no WeChat app on the phone: the mini program does not open
        app.jumpToWxApp("gh_0123456789ab", "pages/index/index");
        // Null also proves that every earlier intent was already consumed.
        assertNull(next());

        app.startNewWeb("https://h5.news-portal.example/activity/rules.html");
        // startNewWeb opens a real X5BrowserActivity instead of only queuing an intent, so the
        // runner is advanced and its current activity is checked.
        Activity rules = mRunner.run(Duration.ofMillis(500));
        assertTrue(rules instanceof X5BrowserActivity);
        assertEquals("https://h5.news-portal.example/activity/rules.html", shadowOf(BrowserUserTest.web(rules)).getLastLoadedUrl());
        // Returning to the first page lets the remaining bridge calls act on `page` again.
        assertSame(page, mRunner.back());

        // the page's share, with WeChat on the phone (the host's part): cancelled there
        app.shareTo(0, "烟台活动", "活动简介", "https://h5.news-portal.example/activity/index.html", "");
        // Lets the share dialog come up before its views are looked up.
        mRunner.run(Duration.ofMillis(300));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The WeChat package is installed after the dialog is up but before the tap, so it is
        // present when that choice is handled.
        shadowOf(page.getPackageManager()).installPackage(wechat);
        AppRunner.dialog().findViewById(R.id.tv_share_wechat).performClick();
        mRunner.run(Duration.ofMillis(300));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        app.setShareBtn(0);
        // setShareBtn(0) makes the right button INVISIBLE, so it still keeps its space in the bar.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.nav_right2).getVisibility());
        app.hideNavBar();
        // hideNavBar removes the whole bar layout as GONE, not only its buttons.
        assertEquals(View.GONE, page.findViewById(R.id.nav_layout).getVisibility());
        app.closePage();
        // isFinishing is true as soon as finish() is called, before the activity is destroyed.
        assertTrue(page.isFinishing());
    }
}
