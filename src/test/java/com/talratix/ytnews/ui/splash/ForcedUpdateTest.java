/*
 * Checks the update dialog when the app's version is below the lowest one allowed, by formatting
 * UpdateDialogTest.NEWER_VERSION with android_min_ver "1.1.0". After the first dialog's ok, the
 * splash screen shows the update dialog with its close button hidden. Its update button must then
 * finish the splash and start a view intent for the download page.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // the app's 1.0.0 is below the lowest version still allowed
        mRunner = new AppRunner(SampleVariant.with(String.format(UpdateDialogTest.NEWER_VERSION, "1.1.0")));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void forcedUpdateOffersNoLaterAndLeavesForTheDownload() {
        Activity splash = mRunner.launch(SplashActivity.class);
        // The first dialog's ok must come before the version check can be reached. The
        // three-second run lets that check answer.
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        mRunner.run(Duration.ofSeconds(3));

        Dialog update = AppRunner.dialog();
        assertEquals(View.GONE, update.findViewById(R.id.tv_update_close).getVisibility());
        update.findViewById(R.id.tv_update_update).performClick();

        assertTrue(splash.isFinishing());
        // peekNextStartedActivity reads the started intent without taking it off the queue.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.news-portal.example/download/index.html", download.getDataString());
    }
}
