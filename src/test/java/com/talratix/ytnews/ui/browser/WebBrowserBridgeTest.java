package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * page's share on the title bar; neither answers a page of another site that comes up in place of the one opened.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserBridgeTest {

    private static final String LINK = "https://h5.news-portal.example/activity/rules.html";
    private static final String OTHER_SITE = "https://www.other-site.example/";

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
        // the page the agreement opened is answered; a page of another site that comes up in its place is not
        shadowOf(aboutPage).getWebViewClient().onPageStarted(aboutPage, "https://h5.news-portal.example/about.html", null);
        assertNotNull(fragmentApp.getSystemInfo());
        shadowOf(aboutPage).getWebViewClient().onPageStarted(aboutPage, OTHER_SITE, null);
        assertNull(fragmentApp.getSystemInfo());
        shadowOf(aboutPage).getWebViewClient().onPageStarted(aboutPage, "https://h5.news-portal.example/about.html", null);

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
        // a link on the rules page to another site loads in place: that site's page is not answered
        shadowOf(rulesPage).getWebViewClient().onPageStarted(rulesPage, LINK, null);
        assertNotNull(app.getSystemInfo());
        assertFalse(shadowOf(rulesPage).getWebViewClient().shouldOverrideUrlLoading(rulesPage, OTHER_SITE));
        shadowOf(rulesPage).getWebViewClient().onPageStarted(rulesPage, OTHER_SITE, null);
        assertNull(app.getSystemInfo());
        shadowOf(rulesPage).getWebViewClient().onPageStarted(rulesPage, LINK, null);
        app.goToRealnamePage();
        assertEquals(RealnameInfoActivity.class.getName(), next());
        // a share the page starts at once
        app.shareTo(0, "活动规则", "规则", LINK, "");
        assertNotNull(AppRunner.dialog().findViewById(R.id.tv_share_wechat));
    }
}
