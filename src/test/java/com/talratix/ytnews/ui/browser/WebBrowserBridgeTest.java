package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The android.webkit pair's "app" objects, where they differ from the X5 browser's: BrowserFragment (in an agreement
 * page) and the BrowserActivity its links open send the real-name page without asking for a login, and put the
 * page's share on the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserBridgeTest {

    private static final String LINK = "https://h5.news-portal.example/activity/rules.html";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The screen the page asked for, taken before it comes up. */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void realNamePageAndShareOnTheTitleBar() {
        Activity home = mRunner.firstStart();
        PrivacyActivity.start(home, "关于我们", "https://h5.news-portal.example/about.html");
        Activity about = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(about), about instanceof PrivacyActivity);
        WebView aboutPage = about.findViewById(R.id.wv_browser_view);
        BrowserFragment.WebUtils fragmentApp = (BrowserFragment.WebUtils) shadowOf(aboutPage).getJavascriptInterface("app");

        fragmentApp.goToRealnamePage();
        assertEquals(RealnameInfoActivity.class.getName(), next());
        // a share set by the page waits on the title bar until tapped
        fragmentApp.shareTo(1, "关于烟台新闻", "简介", "https://h5.news-portal.example/about.html", "");
        assertNull(AppRunner.dialog());
        ((AppActivity) about).getTitleBar().getRightView().performClick();
        Dialog panel = AppRunner.dialog();
        assertNotNull(panel.findViewById(R.id.tv_share_wechat));
        panel.findViewById(R.id.tv_ui_cancel).performClick();

        // a link on the page opens in BrowserActivity
        assertTrue(shadowOf(aboutPage).getWebViewClient().shouldOverrideUrlLoading(aboutPage, LINK));
        Activity rules = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(rules), rules instanceof BrowserActivity);
        WebView rulesPage = rules.findViewById(R.id.wv_browser_view);
        assertEquals(LINK, shadowOf(rulesPage).getLastLoadedUrl());
        BrowserActivity.WebUtils app = (BrowserActivity.WebUtils) shadowOf(rulesPage).getJavascriptInterface("app");
        assertTrue(app.isInApp());
        assertNull(app.getUserInfo());
        app.goToRealnamePage();
        assertEquals(RealnameInfoActivity.class.getName(), next());
        // a share the page starts at once
        app.shareTo(0, "活动规则", "规则", LINK, "");
        assertNotNull(AppRunner.dialog().findViewById(R.id.tv_share_wechat));
    }
}
