/*
 * Checks the services tab of the home screen. After the top bar is switched to 服务, the test pulls
 * to refresh ServiceHomeFragment and reads its icon menu, banner and channel labels, then taps a
 * menu icon. The static openServices helper is shared with CirclesTest and LocalGoodsTest, which
 * open the same tab before reading its channels and goods. Every test builds its own AppRunner
 * over StubServer.SAMPLE_DATA and stops it afterwards.
 */
package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTabTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** Taps 服务 on the home top bar. */
    static void openServices(Activity home) {
        // Child 0 of the tab layout is its strip of segments. Segment 1's text is checked before
        // the click, so a reordered bar fails at this assertion instead of opening another tab.
        ViewGroup segments = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tablayout)).getChildAt(0);
        assertEquals("服务", ((TextView) segments.getChildAt(1)).getText().toString());
        segments.getChildAt(1).performClick();
    }

    @Test
    public void servicesTabShowsTheServersMenuBannerAndChannels() {
        Activity home = mRunner.firstStart();
        openServices(home);
        // The fragment and its view are read straight after the click, with no run between.
        ServiceHomeFragment services = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), ServiceHomeFragment.class);
        View view = services.getView();
        // the menu's icons are kept on the device first; a pull to refresh then shows the menu
        ((SmartRefreshLayout) view.findViewById(R.id.refresh_layout)).autoRefresh();
        // Two seconds lets the refresh's requests answer before the menu, banner and channels are
        // read.
        mRunner.run(Duration.ofSeconds(2));
        RecyclerView menu = view.findViewById(R.id.home_service_menu);
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals("社保查询", ((TextView) AppRunner.row(menu, 0).findViewById(R.id.top_menu_text)).getText().toString());
        assertEquals("公积金", ((TextView) AppRunner.row(menu, 1).findViewById(R.id.top_menu_text)).getText().toString());
        // getRealCount gives the banner's own item count, 2 from the sample data.
        assertEquals(2, ((Banner<?, ?>) view.findViewById(R.id.home_service_banner)).getRealCount());
        ViewGroup channels = (ViewGroup) ((ViewGroup) view.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        // The four channel labels in order; CirclesTest taps index 1 of this same strip.
        assertEquals(List.of("本地热卖", "记者帮", "元气站", "便民"), AppRunner.texts(channels));

        // a menu icon opens its link in the in-app browser
        AppRunner.row(menu, 0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.news-portal.example/shebao/index.html", next.getStringExtra("url"));
    }
}
