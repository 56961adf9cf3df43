/*
 * Opens the agreement page from the first entry of the my page's settings list and checks the
 * browser screen it hosts. Robolectric's web view does not load pages, so the test calls the page
 * client's onPageFinished itself with the last loaded URL. It then checks that the loading hint
 * hides and that the hint, which holds the web view, is sized to the content frame less the title
 * bar. Last, it calls the fragment's refresh callback directly and counts the reloads.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.widget.view.TitleBar;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.widget.StatusLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {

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
    public void agreementPageFillsTheScreenAndReloads() {
        Activity home = SignedIn.myPage(mRunner);
        ((ViewGroup) home.findViewById(R.id.setting_linearlayout)).getChildAt(0).performClick();
        Activity privacy = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(privacy), privacy instanceof PrivacyActivity);
        WebView page = privacy.findViewById(R.id.wv_browser_view);
        String url = shadowOf(page).getLastLoadedUrl();
        StatusLayout hint = privacy.findViewById(R.id.hl_browser_hint);
        // The loading hint shows from the start, before any page has finished.
        assertTrue(hint.isShow());

        // the page loaded (the host's part): the loading hint goes, the page fills all below the title bar
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        mRunner.run(Duration.ofMillis(100));
        assertFalse(hint.isShow());
        SmartRefreshLayout refresh = privacy.findViewById(R.id.sl_browser_refresh);
        // The refresh layout holds the hint and the hint holds the web view, so the hint's height
        // is the height the page gets.
        assertTrue(refresh == hint.getParent() && hint == page.getParent());
        View content = privacy.findViewById(R.id.privacy_container);
        TitleBar bar = ((PrivacyActivity) privacy).getTitleBar();
        // the host's web view measures nothing: the frame holding it, filled by it, is what the page gets
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
        assertTrue(hint.getHeight() > 0);
        // For example, a 1920-pixel content frame under a 150-pixel title bar leaves 1770 for the
        // hint; the check above rules out passing with both sides at zero.
        assertEquals(content.getHeight() - bar.getHeight(), hint.getHeight());

        // a pull (the code keeps it off): the fragment, the refresh layout's listener, reloads the page
        BrowserFragment fragment = (BrowserFragment) ((FragmentActivity) privacy).getSupportFragmentManager()
                .findFragmentById(R.id.privacy_container);
        fragment.onRefresh(refresh);
        // Exactly one reload per refresh call; none, or a second one, fails here.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }
}
