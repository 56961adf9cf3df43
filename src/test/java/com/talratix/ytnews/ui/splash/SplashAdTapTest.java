/*
 * Checks a tap on the shown start image from SplashAdTest.START_IMAGES. The tap must finish the
 * splash screen, and the next activity must be X5BrowserActivity with that image's customize
 * targeturl in its "url" extra.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTapTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(SampleVariant.with(SplashAdTest.START_IMAGES));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void tapOnStartImageOpensItsLinkOverHome() {
        Activity splash = mRunner.launch(SplashActivity.class);
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        // 1.5 seconds lets the image appear after the first dialog's ok. The shown image's
        // duration is 5, so the splash is still up when the tap comes.
        mRunner.run(Duration.ofMillis(1500));

        splash.findViewById(R.id.splash_image).performClick();
        // isFinishing is checked straight after the tap, before any run.
        assertTrue(splash.isFinishing());
        Activity page = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(page), page instanceof X5BrowserActivity);
        assertEquals("https://h5.news-portal.example/marathon/index.html", page.getIntent().getStringExtra("url"));
    }
}
