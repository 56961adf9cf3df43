/*
 * Drives the verified sample user from the "my" page into the password-setting screen and commits
 * five bad pairs of entries, each answered by a toast. The commit helper types both fields, taps
 * commit and reads the newest toast, so the checks come out in the order the screen applies them.
 * The final assertion reads the server's store to show that no refused commit had a password kept.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules of setting a password (RegisterActivity): each refused before any request. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        // verified() sets no passwordSetUp, so the password row leads to the register screen
        // asserted below rather than the reset one.
        SignedIn.verified();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void passwordSetRefusesWhatTheCodeRefuses() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_modify_password).performClick();
        Activity register = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(register), register instanceof RegisterActivity);

        // An empty first entry fails the format check before the entries are compared; an empty
        // second entry fails only the comparison.
        assertEquals("密码格式不正确", commit(register, "", "abc12345"));
        assertEquals("两次输入的密码不一致", commit(register, "abc12345", ""));
        assertEquals("两次输入的密码不一致", commit(register, "abc12345", "abc12346"));
        // The entries match but break the length-and-mix rule: "abc123" is 6 characters, under 8,
        // and "12345678" has no letter.
        assertEquals("密码须为8-20位，包含字母和数字", commit(register, "abc123", "abc123"));
        assertEquals("密码须为8-20位，包含字母和数字", commit(register, "12345678", "12345678"));
        // Gson's get answers null for an absent member, so the second stored user still has no
        // password field after all five commits.
        assertTrue(mRunner.server().stored("users").getAsJsonArray().get(1).getAsJsonObject().get("password") == null);
    }

    /** The two entries typed and committed; answers the toast. */
    private String commit(Activity register, String first, String second) {
        // Cleared on each call so that a commit showing no toast yields "null" from String.valueOf
        // instead of the previous toast's text.
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.et_register_password1)).setText(first);
        ((EditText) register.findViewById(R.id.et_register_password2)).setText(second);
        register.findViewById(R.id.btn_register_commit).performClick();
        mRunner.run(Duration.ofSeconds(1));
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
