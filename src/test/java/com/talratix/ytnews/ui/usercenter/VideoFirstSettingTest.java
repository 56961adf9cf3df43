package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.talratix.ytnews.ui.usercenter.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFirstSettingTest {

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
    public void videoFirstSwitchOpensShortVideosAtTheNextStart() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_basesettings).performClick();
        Activity settings = mRunner.run(Duration.ofMillis(500));
        assertTrue(settings instanceof SettingsActivity);
        ((CompoundButton) settings.findViewById(R.id.setting_item_splashvideo_switch)).setChecked(true);

        // the next start, after the app was closed
        mRunner.launch(SplashActivity.class);
        assertTrue(mRunner.run(Duration.ofSeconds(6)) instanceof TikTokJYActivity);
    }
}
