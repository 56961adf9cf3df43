/*
 * Walks the settings reachable from the "my" page in one test. The server-ordered agreement rows
 * open the privacy screen with its title and the address in its web view, and the version check
 * reports the installed version as the latest. The settings screen shows a non-zero cache size
 * that clearing brings to zero, and replaying the guide ends back on the settings screen. Each
 * step returns with back() or by its screen finishing, so the next one starts from a known
 * activity.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.guide.GuideActivity;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.ui.usercenter.activity.SettingsActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void settingsEntriesClearCacheReplayGuideOpenAgreementsAndCheckVersion() throws Exception {
        Activity home = SignedIn.myPage(mRunner);

        // the agreement rows from the server's settings_list, by their sort
        ViewGroup rows = home.findViewById(R.id.setting_linearlayout);
        assertEquals(Arrays.asList("用户协议", "隐私政策", "个人信息收集清单", "关于我们"), titles(rows));
        // Index 1 is the second row after sorting; index 2, tapped below, is the third, which
        // loads an address on another host.
        rows.getChildAt(1).performClick();
        Activity privacy = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(privacy), privacy instanceof PrivacyActivity);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.nav_title)).getText().toString());
        assertEquals("https://app.news-portal.example/aboutus/privacy.html", loaded(privacy));
        // Closes the privacy screen so the next row tap starts from home.
        mRunner.back();
        rows.getChildAt(2).performClick();
        privacy = mRunner.run(Duration.ofMillis(500));
        assertEquals("https://h5.news-portal.example/privacy/collect.html", loaded(privacy));
        mRunner.back();

        // the server's store version is the installed one
        home.findViewById(R.id.ucenter_checkversion).performClick();
        mRunner.run(Duration.ofMillis(500));
        assertEquals("您正在使用最新版本", ShadowToast.getTextOfLatestToast());

        // clear cache: the size shown, then that of an empty cache
        Files.write(new File(home.getCacheDir(), "settings-test.bin").toPath(), new byte[4096]);
        home.findViewById(R.id.ucenter_basesettings).performClick();
        Activity settings = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
        TextView cache = settings.findViewById(R.id.setting_item_clearcache_value);
        assertNotEquals("0.000B", cache.getText().toString());
        settings.findViewById(R.id.setting_item_clearcache).performClick();
        // The same TextView is read again after 2.5 seconds, time for the clear and the new size
        // to appear.
        mRunner.run(Duration.ofMillis(2500));
        assertEquals("0.000B", cache.getText().toString());

        // the guide again: its last page leads back to the settings
        settings.findViewById(R.id.setting_item_welcome).performClick();
        Activity guide = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        Banner<?, ?> banner = guide.findViewById(R.id.guide_banner);
        // Jumps to the last real page: for example, with 3 pages and a start position of 1, item 1
        // + 3 - 1 = 3; false skips the scroll animation.
        banner.setCurrentItem(banner.getStartPosition() + banner.getRealCount() - 1, false);
        // A short idle lets ViewPager2 lay out the new page before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // ViewPager2 holds its pages in a RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // findViewHolderForAdapterPosition answers null for a page not laid out, so this tap
        // depends on the idle above.
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        // Tapping the last page finishes the guide and brings the settings screen back on top.
        assertTrue(mRunner.runReturning(Duration.ofMillis(500)) == settings);
        assertTrue(guide.isFinishing());
    }

    private static List<String> titles(ViewGroup rows) {
        // Reads each row's title in child order, so the list assertion also checks the sort.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.setting_item_title)).getText().toString());
        }
        return out;
    }

    private static String loaded(Activity privacy) {
        // The URL the WebView was last asked to load, as Robolectric's shadow records it.
        return shadowOf((WebView) privacy.findViewById(R.id.wv_browser_view)).getLastLoadedUrl();
    }
}
