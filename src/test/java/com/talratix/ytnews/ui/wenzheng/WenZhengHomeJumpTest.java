package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ui.launcher.LaunchActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The launch ad's ytnews:// link to the 问政 tab (JumpUtils "wenzheng_home"), tapped before any main
 * screen exists: one MainActivity comes up, not a second one over it.
 */
@RunWith(RobolectricTestRunner.class)
public class WenZhengHomeJumpTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(OldStart.launchAdTo("{\"to\": \"wenzheng_home\"}"));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void adLinkOpensOneMainScreen() throws Exception {
        OldStart.tapLaunchAd(mRunner, false);
        OldStart.until(mRunner, () -> mRunner.current() instanceof MainActivity);
        mRunner.run(Duration.ofSeconds(1));
        int mains = 0;
        for (Activity activity : ActivityUtils.getActivityList()) {
            mains += activity instanceof MainActivity ? 1 : 0;
        }
        assertEquals(1, mains);
        // the launcher finished when the link opened
        assertFalse(ActivityUtils.isActivityExistsInStack(LaunchActivity.class));
    }
}
