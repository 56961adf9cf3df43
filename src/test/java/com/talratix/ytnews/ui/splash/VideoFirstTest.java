/*
 * Robolectric test that switches on the video-first option in settings, then checks where a fresh
 * splash start leads. A shared AppRunner is built in setUp from the stub server's sample data and
 * stopped in tearDown. The test clicks from home's fourth tab into settings and flips the switch.
 * It then relaunches SplashActivity and expects the TikTokJYActivity video screen with the guide's
 * videos in its intent. Finally it closes that screen and expects home again. Each run call is
 * given a duration, and the activity it returns is the one the next step checks.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.usercenter.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoFirstTest {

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
    public void settingOpensVideosAfterSplashAndCloseLeadsHome() {
        Activity home = mRunner.firstStart();
        home.findViewById(R.id.home_tab4).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The settings entry is looked up on home itself, so the fourth tab's page must already be
        // among home's views; the one-second run before this lets the tab switch settle.
        home.findViewById(R.id.ucenter_basesettings).performClick();
        Activity settings = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(settings), settings instanceof SettingsActivity);
        CompoundButton videoFirst = settings.findViewById(R.id.setting_item_splashvideo_switch);
        // The option starts off in a fresh state, and one click turns it on; the splash launched
        // next is expected to honour it.
        assertFalse(videoFirst.isChecked());
        videoFirst.performClick();

        mRunner.launch(SplashActivity.class);
        Activity video = mRunner.run(Duration.ofSeconds(3));
        assertTrue(String.valueOf(video), video instanceof TikTokJYActivity);
        assertEquals(100005204L, video.getIntent().getLongExtra("guideId", 0));
        // the guide's videos, as the splash fetched them from the server while it showed
        ArrayList<?> news = (ArrayList<?>) video.getIntent().getSerializableExtra("news");
        // At least two items are required, and the first video of each must have a non-empty URL;
        // a cast failure here means the extra holds something other than NewsListItemJson.
        assertTrue(String.valueOf(news), news.size() >= 2);
        for (Object item : news) {
            assertFalse(((NewsListItemJson) item).getVideos().get(0).getUrl().isEmpty());
        }
        // Opened this way, the video screen shows close instead of back, and close must both
        // finish it and bring home to the front.
        assertEquals(View.GONE, video.findViewById(R.id.douvideo_back).getVisibility());
        View close = video.findViewById(R.id.douvideo_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        Activity next = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        assertTrue(video.isFinishing());
    }
}
