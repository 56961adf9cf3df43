/*
 * Builds the runner with the start-image file set to JSON null, dismisses the first dialog and
 * lets five seconds run. The activity reached must be GuideActivity, and its name is the failure
 * message.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.ui.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start images answered without data: the start goes on to the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartImageNoDataTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(SampleVariant.with("{\"files\": {\"cms_oth/startimg.json\": null}}"));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void startImagesWithoutDataGoOn() {
        mRunner.launch(SplashActivity.class);
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        // The check reads the run's result, so the start must reach the guide within these five
        // seconds.
        Activity next = mRunner.run(Duration.ofSeconds(5));
        assertTrue(String.valueOf(next), next instanceof GuideActivity);
    }
}
