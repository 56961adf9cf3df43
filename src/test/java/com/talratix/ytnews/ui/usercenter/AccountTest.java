/*
 * Drives the signed-in sample reader's profile end to end against the stub server. A click on the
 * my page's name opens the profile, and the nickname dialog submits a new name. The test then
 * checks that both the server's stored user and the my page label change. The name TextView
 * fetched from the first my page is read throughout, so the later checks show that returning to
 * that page refreshes it. Logout then closes the profile, ends the local login, drops the server's
 * token and puts the sign-in label back.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.UserInfoActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh runner over the sample data, so one test's edits and logouts
        // never reach another; tearDown stops it.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void changedNicknameShowsAfterReopeningAndLogoutClearsTheUser() {
        Activity home = SignedIn.myPage(mRunner);
        TextView name = home.findViewById(R.id.ucenter_name);
        assertEquals("烟台读者", name.getText().toString());

        name.performClick();
        // The activity that run hands back after the wait is expected to be the profile opened by
        // the click.
        Activity info = mRunner.run(Duration.ofSeconds(1));
        assertTrue(info instanceof UserInfoActivity);
        info.findViewById(R.id.uinfo_nickname).performClick();
        Dialog input = AppRunner.dialog();
        ((EditText) input.findViewById(R.id.tv_input_message)).setText("芝罘晨读");
        input.findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("提交成功", ((TextView) AppRunner.dialog().findViewById(R.id.tv_ui_title)).getText().toString());
        // The server's own record, found by phone, shows the new name left the device and was not
        // only shown locally.
        assertEquals("芝罘晨读", server("13800000001").get("nickname").getAsString());

        // back on the "my" page and in the reopened profile
        AppRunner.dialog().dismiss();
        mRunner.back();
        mRunner.run(Duration.ofSeconds(1));
        // The same view object as before leaving, so only a refresh when the my page returns can
        // show the new name.
        assertEquals("芝罘晨读", name.getText().toString());
        name.performClick();
        info = mRunner.run(Duration.ofSeconds(1));
        assertEquals("芝罘晨读", ((TextView) info.findViewById(R.id.uinfo_nickname_value)).getText().toString());

        // logout
        info.findViewById(R.id.uinfo_exit).performClick();
        AppRunner.dialog().findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertTrue(info.isFinishing());
        assertFalse(JDUCUserUtil.getInstance().isLogin());
        // The logout must remove the token from the server's record as well as ending the app's
        // login.
        assertNull(server("13800000001").get("token"));
        assertEquals("登录/注册", name.getText().toString());
    }

    /**
     * Scans the users the stub server stores and returns the first whose phone matches, or null
     * when none does.
     */
    private JsonObject server(String phone) {
        for (com.google.gson.JsonElement e : mRunner.server().stored("users").getAsJsonArray()) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
