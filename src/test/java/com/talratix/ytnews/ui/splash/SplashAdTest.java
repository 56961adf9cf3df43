/*
 * Checks that the splash screen shows a start image with a skip label, and that skipping moves on.
 * START_IMAGES, also used by SplashAdTapTest, is served as cms_oth/startimg.json, and after the
 * first dialog's ok the splash picks one image to show. The first entry's offlineDate is below the
 * onlineDate of the other two, so only those two can be picked. Tapping the label must lead to
 * GuideActivity, as no firstStart runs in this test.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** Two start images on line now (the newer one shows) and one taken off line. */
    static final String START_IMAGES = "{\"files\": {\"cms_oth/startimg.json\": ["
            + "{\"splashId\": 3, \"splashName\": \"旧的启动图\", \"splashType\": \"image\", \"splashLink\": \"https://img.news-content.example/splash/3.jpg\","
            + " \"showBtn\": 1, \"showCountdown\": 1, \"btnText\": \"跳过\", \"beforeBtn\": 1, \"duration\": 5,"
            + " \"onlineDate\": 1600000000000, \"offlineDate\": 1650000000000},"
            + "{\"splashId\": 2, \"splashName\": \"烟台国际马拉松报名\", \"splashType\": \"image\", \"splashLink\": \"https://img.news-content.example/splash/2.jpg\","
            + " \"showBtn\": 1, \"showCountdown\": 1, \"btnText\": \"跳过广告\", \"beforeBtn\": 1, \"duration\": 5,"
            + " \"onlineDate\": 1700000000000, \"offlineDate\": 4102444800000, \"splashClick\": \"customize\","
            + " \"customizeContent\": {\"targeturl\": \"https://h5.news-portal.example/marathon/index.html\"}},"
            + "{\"splashId\": 1, \"splashName\": \"海上看烟台\", \"splashType\": \"image\", \"splashLink\": \"https://img.news-content.example/splash/1.jpg\","
            + " \"showBtn\": 1, \"showCountdown\": 0, \"btnText\": \"\", \"beforeBtn\": 0, \"duration\": 3,"
            + " \"onlineDate\": 1700000000000, \"offlineDate\": 4102444800000, \"newsId\": \"100101\","
            + " \"newsJsonUrl\": \"https://news-content.example/cms_mob/v200/cms_news/100101.json\"}]}}";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(SampleVariant.with(START_IMAGES));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void startImageShowsWithSkipButtonThenSkips() {
        Activity splash = mRunner.launch(SplashActivity.class);
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        // 1.5 seconds is within the shown image's 5-second duration, so the splash is still the
        // current activity when checked.
        mRunner.run(Duration.ofMillis(1500));

        assertTrue(mRunner.current() instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_image).getVisibility());
        // The image takes the place of splash_launch, which must be GONE.
        assertEquals(View.GONE, splash.findViewById(R.id.splash_launch).getVisibility());
        TextView skip = splash.findViewById(R.id.slpash_jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The label is the shown image's btnText followed by the seconds left. With duration 5 it
        // counts down from "跳过广告 5" to "跳过广告 1", and the regex accepts any of these, so the exact
        // tick at check time does not matter. Only the image with splashId 2 has this btnText, so
        // a match shows that it was picked over the others.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过广告 [1-5]"));

        skip.performClick();
        Activity next = mRunner.run(Duration.ofMillis(500));
        // Half a second after the skip tap, the guide must be the current activity.
        assertTrue(String.valueOf(next), next instanceof GuideActivity);
    }
}
