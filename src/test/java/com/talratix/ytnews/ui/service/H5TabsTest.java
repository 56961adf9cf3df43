package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;


import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The community and mall H5 tabs of the home screen: their pages open in the in-app browser with the app's JS interface (the pages are not served). */
@RunWith(RobolectricTestRunner.class)
public class H5TabsTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The page that tapping the tab opens. */
    static ShadowWebView openTab(AppRunner runner, Activity home, int tab) {
        home.findViewById(home.getResources().getIdentifier("home_tab" + tab, "id", home.getPackageName())).performClick();
        Activity browser = runner.run(Duration.ofMillis(500));
        assertTrue(browser instanceof X5BrowserActivity);
        X5BrowserView view = browser.findViewById(R.id.wv_browser_view);
        return shadowOf((WebView) view.getView());
    }

    @Test
    public void theMallAndCommunityTabsLoadTheirPagesWithTheAppsInterface() throws Exception {
        Activity home = mRunner.firstStart();
        ShadowWebView community = openTab(mRunner, home, 1);
        assertEquals("https://mall.h5.example/dl/KTaBM?hideNavBar=1", community.getLastLoadedUrl());
        mRunner.back();
        ShadowWebView mall = openTab(mRunner, home, 2);
        assertEquals("https://mall.h5.example/dl/TuyxO", mall.getLastLoadedUrl());
        // the page's script asks the app's interface whether it runs in the app
        Object app = mall.getJavascriptInterface("app");
        assertEquals(true, app.getClass().getMethod("isInApp").invoke(app));
    }
}
