/*
 * Logs a new phone number in by SMS code, which registers a user, then uses the password row
 * twice. First the row opens the register screen to set a password; once the user info reports a
 * password, it opens the reset screen to change it. After each commit the test waits for the home
 * screen to come back, then reads the newest user record from the server's store to compare the
 * kept password values.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.RegisterActivity;
import com.talratix.ytnews.ui.usercenter.activity.ResetPasswordActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A user registered by SMS code sets a password from the "my" page; the password row then changes it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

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
    public void passwordSetThenChangedFromMyPage() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_name).performClick();
        SignedIn.bySmsCode(mRunner, mRunner.run(Duration.ofMillis(500)), "13800000009");
        mRunner.runReturning(Duration.ofSeconds(1));

        // For this freshly registered user the row opens the register screen; after the password
        // is kept, the same row opens the reset screen.
        home.findViewById(R.id.ucenter_modify_password).performClick();
        Activity register = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(register), register instanceof RegisterActivity);
        ((EditText) register.findViewById(R.id.et_register_password1)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_register_password2)).setText("abc12345");
        register.findViewById(R.id.btn_register_commit).performClick();
        // The commit must close the register screen and leave the home activity on top within
        // three seconds.
        assertTrue(home == mRunner.runReturning(Duration.ofSeconds(3)));
        // the server keeps the password (SM2-encrypted), the "my" page's refresh reads it
        String password = registered().get("password").getAsString();
        // At least 192 upper-case hex digits, so the kept value cannot be the plain 8-character
        // entry.
        assertTrue(password, password.matches("[0-9A-F]{192,}"));
        // The local user now reports a password, which matches the row's switch to the reset
        // screen below.
        assertTrue(JDUCUserUtil.getInstance().getUser().isPasswordSetUp());

        home.findViewById(R.id.ucenter_modify_password).performClick();
        Activity reset = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(reset), reset instanceof ResetPasswordActivity);
        ((EditText) reset.findViewById(R.id.et_resetpassword_origin)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.et_resetpassword_password1)).setText("xyz67890");
        ((EditText) reset.findViewById(R.id.et_resetpassword_password2)).setText("xyz67890");
        reset.findViewById(R.id.btn_resetpassword_commit).performClick();
        assertTrue(home == mRunner.runReturning(Duration.ofSeconds(3)));
        // Only a change of the kept value is checked, not its content.
        assertNotEquals(password, registered().get("password").getAsString());
    }

    /** The user the SMS login registered: the store's last. */
    private JsonObject registered() {
        JsonArray users = mRunner.server().stored("users").getAsJsonArray();
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        // Guards that the last record really is the one this login created.
        assertEquals("13800000009", user.get("phone").getAsString());
        return user;
    }
}
