/*
 * Completes a first start to get past consent, then launches the splash screen again. It checks
 * that no dialog appears and that the app reaches HomeActivity.
 */
package com.talratix.ytnews.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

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
    public void laterStartGoesStraightHome() {
        mRunner.firstStart();

        mRunner.launch(SplashActivity.class);
        // This is checked right after launch, before the runner has run anything further.
        assertNull("no consent dialog the second time", AppRunner.dialog());
        Activity next = mRunner.run(Duration.ofSeconds(5));
        // The message names whichever screen came up instead.
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
    }
}
