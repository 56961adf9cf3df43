/*
 * Checks the splash screen when its ad config asks for the platform's ad only. firstStart runs one
 * start first, then SplashActivity is launched again. With no ad to show, a one-second run must
 * already reach HomeActivity, and the skip label stays hidden.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdTest {

    /** The splash ad config: the platform's ad only (type 10), kept at one start for the next. */
    private static final String PLATFORM_ONLY = "{\"groups\": {\"splash_ad\": [{\"id\": 1, \"sort\": 1, \"value\": {"
            + "\"ad_type\": {\"value\": \"10\"}, \"ad_platform_percent\": {\"value\": \"100\"}, \"shake_enable\": {\"value\": \"0\"},"
            + " \"shake_percent\": {\"value\": \"0\"}, \"starttime\": {\"value\": \"2023-01-01 00:00:00\"}, \"endtime\": {\"value\": \"2099-12-31 23:59:59\"}}}]}}";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(SampleVariant.with(PLATFORM_ONLY));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void platformAdWithNoAdGoesOnAtOnce() {
        // The launch below is the second start, the one at which the kept config takes effect.
        mRunner.firstStart();

        Activity splash = mRunner.launch(SplashActivity.class);
        Activity next = mRunner.run(Duration.ofSeconds(1));
        // String.valueOf(next) is the failure message, so a failed check names the activity that
        // was actually reached.
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        // slpash_jump is the skip label's id as spelled in the layout; GONE means no skip label
        // was shown.
        assertEquals(View.GONE, splash.findViewById(R.id.slpash_jump).getVisibility());
    }
}
