package com.talratix.ytnews.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.launcher.GuideActivity;
import com.talratix.ytnews.ui.launcher.LaunchActivity;
import com.talratix.ytnews.ui.live.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The older generation's own start: LaunchActivity (launch ad time), its guide on the first
 * launch, then MainActivity with its five tabs against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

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
    public void launchReachesMainWithItsTabs() {
        mRunner.launch(LaunchActivity.class);
        // the launch ad's four seconds run on RxJava's clock (real time): the image is not
        // served, so the app goes on without the ad
        Activity guide = mRunner.run(Duration.ofSeconds(25));
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);

        ViewPager pages = guide.findViewById(R.id.guide);
        int last = pages.getAdapter().getCount() - 1;
        pages.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idle();
        // only the last page leaves on a tap; the pages kept beside it ignore theirs
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Activity main = mRunner.run(Duration.ofSeconds(3));
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        // first start: the consent dialog, agreed to
        Dialog consent = AppRunner.dialog();
        assertNotNull("consent dialog", consent);
        consent.findViewById(R.id.ok).performClick();
        mRunner.run(Duration.ofSeconds(1));

        // the TV and radio channels came from the server into the older store
        List<String> channels = new ArrayList<>();
        for (LiveChannelEntity channel : DBUtils.getInstance().queryAllLiveChannels()) {
            channels.add(channel.getName());
        }
        assertTrue(channels.toString(), channels.contains("烟台新闻综合") && channels.contains("烟台经济广播"));

        CommonTabLayout tabs = main.findViewById(R.id.main_bottomtab);
        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabViews.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) tabViews.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals("[新闻, 广播电视, 问政, 视频, 我的]", titles.toString());

        // each tab comes up when tapped
        List<Fragment> shown = new ArrayList<>();
        for (int i = 1; i < tabViews.getChildCount(); i++) {
            tabViews.getChildAt(i).performClick();
            mRunner.run(Duration.ofMillis(500));
            assertEquals(i, tabs.getCurrentTab());
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible() && !shown.contains(fragment)) {
                    shown.add(fragment);
                }
            }
        }
        assertTrue(shown.toString(), shown.stream().anyMatch(f -> f instanceof LiveFragment));
        assertEquals(4, shown.size());
    }
}
