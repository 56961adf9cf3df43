/*
 * Robolectric test that asks for a code for a new phone in the profile's phone dialog, then
 * submits 000000 instead of the code the stub server stored. It expects the refusal toast, with
 * the old phone unchanged both on screen and on the server.
 */
package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The older profile's new phone with a wrong code: the server's refusal shown, the phone kept. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileRulesTest {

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
    public void wrongCodeKeepsThePhone() {
        OldStart.userCentre(mRunner).findViewById(R.id.usercenter_ziliao).performClick();
        Activity profile = mRunner.run(Duration.ofMillis(500));

        profile.findViewById(R.id.uinfo_tel_layout).performClick();
        // AppRunner.dialog supplies the dialog the click opened; a code is requested for the new
        // phone before the wrong one is typed.
        AlertDialog dialog = (AlertDialog) AppRunner.dialog();
        ((EditText) dialog.findViewById(R.id.umodify_tel)).setText("13700007777");
        dialog.findViewById(R.id.umodify_getcode).performClick();
        mRunner.run(Duration.ofSeconds(1));
        ((EditText) dialog.findViewById(R.id.umodify_code)).setText("000000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast appears only after the server answers, so the test polls for it; entry 1 of
        // oldUsers is the logged-in user, whose account must still be 13900002222.
        OldStart.until(mRunner, () -> "验证码错误".equals(OldStart.toast()));
        assertEquals("验证码错误", OldStart.toast());
        assertEquals("139****2222", ((TextView) profile.findViewById(R.id.uinfo_tel)).getText().toString());
        assertEquals("13900002222", mRunner.server().stored("oldUsers").getAsJsonArray().get(1).getAsJsonObject().get("account").getAsString());
    }
}
