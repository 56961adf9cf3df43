package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.SignedIn;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A page asks the browser's "app" object for the user: none, then, after the login it opened, the reader; a page of
 * another site that a link loads in place gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserUserTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The browser on the page, and the object the page's script calls. */
    static X5BrowserActivity.WebUtils open(AppRunner runner, Activity from, String url) {
        X5BrowserActivity.start(from, url, "活动");
        Activity page = runner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(page), page instanceof X5BrowserActivity);
        return (X5BrowserActivity.WebUtils) shadowOf(web(page)).getJavascriptInterface("app");
    }

    static WebView web(Activity page) {
        return (WebView) ((X5BrowserView) page.findViewById(R.id.wv_browser_view)).getView();
    }

    @Test
    public void userInfoBeforeAndAfterLogin() {
        Activity home = mRunner.firstStart();
        X5BrowserActivity.WebUtils app = open(mRunner, home, "https://h5.news-portal.example/activity/index.html");
        Activity page = mRunner.current();
        assertNull(app.getUserInfo());

        app.goToLoginPage();
        SignedIn.bySmsCode(mRunner, mRunner.run(Duration.ofMillis(500)), "13800000001");
        // the page is told of the login, and now reads the reader
        assertEquals("javascript:userLoginCallback(1)", shadowOf(web(page)).getLastEvaluatedJavascript());
        JsonObject user = JsonParser.parseString(app.getUserInfo()).getAsJsonObject();
        assertEquals("烟台读者", user.get("nickname").getAsString());
        assertEquals("13800000001", user.get("phone").getAsString());
        // a link on the page to another site loads in place: that site's page gets no user, the app's page again does
        WebView web = web(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.news-portal.example/activity/index.html", null);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other-site.example/"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.other-site.example/", null);
        assertNull(app.getUserInfo());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.news-portal.example/activity/index.html", null);
        assertNotNull(app.getUserInfo());
        assertSame(page, mRunner.back());
    }
}
