/*
 * Drives the newspaper flow from the home screen: the media hub opens on its paper tab, the tab's
 * WebView is checked for the list page it loaded, and a tap on a paper link is played through the
 * WebViewClient so that NewsPaperActivity opens. Robolectric's WebView renders nothing, so the
 * test fires the page-start and page-finish callbacks itself. It then calls the JavaScript object
 * registered under "app" the way the paper's script would. Each step lets the app run for a set
 * time through AppRunner.run, and the activity it hands back is checked to be the screen just
 * opened.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.medias.newspaper.NewsPaperActivity;
import com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 读报纸: the paper's list page, a paper opened in NewsPaperActivity, its page script through the "app" object. */
@RunWith(RobolectricTestRunner.class)
public class NewsPaperTest {

    /**
     * One paper page URL, used both as the link tapped on the list page and as the page the paper
     * screen must load, so every later comparison depends on it staying the same.
     */
    private static final String PAPER = "https://www.paper.example/szb/ytrb/paper/pad/layout/202612/16/node_01.html";

    /**
     * Built fresh in setUp over the server's SAMPLE_DATA and stopped in tearDown, so no app state
     * carries into the next test.
     */
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion failed, so the runner is always stopped.
        mRunner.stop();
    }

    @Test
    public void paperOpensAndItsScriptSharesAndOpensNews() {
        Activity home = mRunner.firstStart();
        // With arguments 1 and 0 the hub is expected to show the paper tab, which the
        // NewsPaperFragment lookup below depends on.
        MediaParentActivity.start(home, 1, 0);
        FragmentActivity hub = (FragmentActivity) mRunner.run(Duration.ofSeconds(2));
        // String.valueOf(hub) as the message names the activity that came up instead, or null,
        // when the check fails.
        assertTrue(String.valueOf(hub), hub instanceof MediaParentActivity);

        // the tab loads the paper list page it was given
        WebView list = MediaHubTest.page(hub, NewsPaperFragment.class).getView().findViewById(R.id.wv_browser_view);
        assertEquals("http://paper-site.example/dxstatic/dianzibaolist200402/web/", shadowOf(list).getLastLoadedUrl());

        // the page's part: the user taps a paper on it
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, PAPER));
        Activity paper = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(paper), paper instanceof NewsPaperActivity);
        // The paper screen's browser view wraps a WebView; getView unwraps it so the Robolectric
        // shadow can reach its client and JavaScript interfaces.
        WebView web = (WebView) ((X5BrowserView) paper.findViewById(R.id.wv_browser_view)).getView();
        assertEquals(PAPER, shadowOf(web).getLastLoadedUrl());
        // Start then finish, in that order, as a real load would report them; the share button is
        // checked only after both have run.
        shadowOf(web).getWebViewClient().onPageStarted(web, PAPER, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, PAPER);
        View share = ((AppActivity) paper).getTitleBar().getRightView();
        assertEquals(View.VISIBLE, share.getVisibility());

        // the paper's script asks the app through its "app" object
        NewsPaperActivity.WebUtils app = (NewsPaperActivity.WebUtils) shadowOf(web).getJavascriptInterface("app");
        assertTrue(app.isInApp());
        // No user logs in in this test, so getUserInfo gives null while getSystemInfo still gives
        // JSON whose udid is the app's UUID.
        assertNull(app.getUserInfo());
        assertEquals(AppConfigUtil.getInstance().getUUID(),
                JsonParser.parseString(app.getSystemInfo()).getAsJsonObject().get("udid").getAsString());
        // a link on the paper to another site loads in place: that site's page is not answered, the paper again is
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other-site.example/"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.other-site.example/", null);
        assertNull(app.getSystemInfo());
        shadowOf(web).getWebViewClient().onPageStarted(web, PAPER, null);
        assertNotNull(app.getSystemInfo());
        // shareTo opens the share panel as a dialog; the WeChat entry is checked and the panel
        // cancelled, with 200 ms for it to close before the next step.
        app.shareTo(0, "烟台日报 第1版", "要闻", PAPER, "");
        Dialog panel = AppRunner.dialog();
        assertNotNull("share panel", panel);
        assertNotNull(panel.findViewById(R.id.tv_share_wechat));
        panel.findViewById(R.id.tv_ui_cancel).performClick();
        mRunner.run(Duration.ofMillis(200));

        // an article of the paper opens the app's news screen
        app.jumpToNews("100101", "https://news-content.example/cms_mob/v200/cms_news/100101.json");
        Activity detail = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(detail), detail instanceof NewsDetailActivity);
        assertEquals("100101", detail.getIntent().getStringExtra("news_id"));
    }
}
