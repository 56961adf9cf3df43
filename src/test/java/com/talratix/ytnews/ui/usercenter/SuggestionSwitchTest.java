/*
 * Signs in the sample reader, opens the settings screen and checks the recommendation switch. It
 * starts on, one tap turns it off and the server keeps false in its first user record. After going
 * back to the "my" page and reopening settings, the switch still shows off.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kyleduo.switchbutton.SwitchButton;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuggestionSwitchTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void theRecommendationSwitchTurnedOffIsKeptAndShownOffOnceTheUserInfoIsLoadedAgain() {
        Activity home = SignedIn.myPage(mRunner);
        // on, as the server keeps it for the user; turned off, kept off by the server
        SwitchButton suggestion = openSettings(home);
        // On at first, taken from the user info the server holds for the reader.
        assertTrue(suggestion.isChecked());
        suggestion.performClick();
        mRunner.run(Duration.ofMillis(500));
        assertFalse(suggestion.isChecked());
        assertFalse(mRunner.server().stored("users").getAsJsonArray().get(0).getAsJsonObject().get("privacySwitch").getAsBoolean());

        // back on the "my" page the app loads the user info again; the settings show the switch off
        mRunner.back();
        mRunner.run(Duration.ofMillis(500));
        assertFalse(openSettings(home).isChecked());
    }

    private SwitchButton openSettings(Activity home) {
        // Each call taps the settings row and answers the switch of a newly opened settings
        // screen, so the second check reads fresh state, not the first screen's view.
        home.findViewById(R.id.ucenter_basesettings).performClick();
        return mRunner.run(Duration.ofMillis(500)).findViewById(R.id.setting_item_suggestions_switch);
    }
}
