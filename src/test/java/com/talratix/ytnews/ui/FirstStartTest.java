/*
 * Runs a fresh install from the sample data through firstStart and checks the home screen it ends
 * on. All five bottom tabs must be visible, and the news channel strip must be in the server's
 * order with a non-empty feed. The chosen bottom tab must also survive an activity recreate.
 */
package com.talratix.ytnews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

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
    public void firstStartAsksConsentThenGuidesToHome() {
        Activity home = mRunner.firstStart();

        assertTrue(home instanceof HomeActivity);
        for (int i = 0; i < 5; i++) {
            // The tab ids home_tab0 to home_tab4 are looked up by name, since the names are built
            // from the loop index.
            View tab = home.findViewById(home.getResources().getIdentifier("home_tab" + i, "id", home.getPackageName()));
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        // the news channels and the first channel's feed, as the server stand-in holds them
        ViewGroup channels = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        assertEquals("头条", ((TextView) channels.getChildAt(0)).getText().toString());
        assertEquals("烟台", ((TextView) channels.getChildAt(1)).getText().toString());
        RecyclerView feed = home.findViewById(R.id.news_recycler);
        assertTrue("news feed rows", feed.getAdapter().getItemCount() > 0);

        // the tab chosen stays when the screen is recreated, as on a rotation
        home.findViewById(R.id.home_tab4).performClick();
        // recreate() replaces this instance, and run returns the new one. Its pager must be back
        // on item 4, the tab clicked before.
        home.recreate();
        Activity again = mRunner.run(Duration.ofSeconds(1));
        assertEquals(4, ((ViewPager) again.findViewById(R.id.vp_home_pager)).getCurrentItem());
    }
}
