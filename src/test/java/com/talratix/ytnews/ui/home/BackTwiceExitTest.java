/*
 * Checks that Back on the home screen first only shows the 再按一次退出 toast, and finishes the activity
 * only on a second press soon after the first. A two-second pause between presses makes the next
 * press count as a first one again.
 */
package com.talratix.ytnews.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackTwiceExitTest {

    /**
     * A new runner is made for each test and stopped after it, so no app state carries over
     * between tests.
     */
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
    public void backOnceWarnsTwiceExits() {
        Activity home = mRunner.firstStart();
        assertTrue(home instanceof HomeActivity);

        home.onBackPressed();
        // The pause lets the posted toast and any finish request run before the checks.
        mRunner.run(Duration.ofMillis(300));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // a second press after the interval counts as a first one again
        mRunner.run(Duration.ofSeconds(2));
        home.onBackPressed();
        mRunner.run(Duration.ofMillis(300));
        // Not finishing here shows that the two-second gap reset the count.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        mRunner.run(Duration.ofMillis(300));
        // This press comes 300 ms after the one before, so the activity finishes.
        assertTrue(home.isFinishing());
    }
}
