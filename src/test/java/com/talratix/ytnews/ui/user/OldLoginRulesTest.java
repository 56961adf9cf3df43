/*
 * Robolectric test that walks one sign-in screen through three refusals and then a successful
 * registration of a new phone. Each submit is followed by a short run and a check of the latest
 * toast through OldLoginTest.toast. typeCode requests a code and fills in the one the stub server
 * stored, with the agreement ticked. The final step checks the server's stored users and SMS codes
 * as well as the user shown on MainActivity.
 */
package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older sign-in's rules: an empty code and an unticked agreement are refused, a wrong code
 * shows the server's message, a phone the server does not know registers.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginRulesTest {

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
    public void refusedThenANewPhoneRegisters() {
        Activity main = OldLoginTest.myTabLogin(mRunner);
        Activity login = mRunner.current();
        EditText code = login.findViewById(R.id.login_code);
        CheckBox agree = login.findViewById(R.id.agree_checkbox);

        ((EditText) login.findViewById(R.id.login_tel)).setText("13700003333");
        // A phone is typed but the code is left empty, which must be refused.
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("请输入验证码", OldLoginTest.toast());

        OldLoginTest.typeCode(mRunner, login, "13700003333");
        // typeCode ticks the agreement, so it is unticked afterwards to test that refusal alone.
        agree.setChecked(false);
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("请先阅读并同意隐私政策及用户协议", OldLoginTest.toast());

        String sent = code.getText().toString();
        agree.setChecked(true);
        // Picks a code sure to differ from the sent one, 111111 if 000000 was sent and 000000
        // otherwise; the server's refusal must leave no user logged in.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("验证码错误", OldLoginTest.toast());
        assertNull(UserUtils.getUser());

        // the server does not know the phone (-1): the app registers it with the same code
        code.setText(sent);
        // Resubmitting the sent code signs in a phone absent from oldUsers, so the new user is
        // expected as the last entry of the stored array.
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
        JsonArray users = mRunner.server().stored("oldUsers").getAsJsonArray();
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("13700003333", user.get("account").getAsString());
        assertEquals("android", user.get("source").getAsString());
        assertEquals(user.get("uid").getAsString(), UserUtils.getUser().getUid());
        // The expected nickname ends with the phone's last four digits, 3333 of 13700003333.
        assertEquals("用户3333", ((TextView) main.findViewById(R.id.usercenter_nickname)).getText().toString());
        // The used code must be gone from the stored SMS codes; the check searches the whole
        // array's JSON text for it.
        assertFalse(mRunner.server().stored("oldSmsCodes").toString().contains(sent));
    }
}
