/*
 * Checks the "my" page before and after a phone login by SMS code. The name row first shows the
 * login prompt; once the code is committed it shows the user's nickname, and the kept user carries
 * the phone number and reports logged in.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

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
    public void smsCodeLoginShowsTheUserOnMyPage() {
        Activity home = SignedIn.myPage(mRunner);
        TextView name = home.findViewById(R.id.ucenter_name);
        // The logged-out label; tapping this row opens the login screen.
        assertEquals("登录/注册", name.getText().toString());

        name.performClick();
        SignedIn.bySmsCode(mRunner, mRunner.run(Duration.ofMillis(500)), "13800000001");
        // Two seconds for the page to load the user info before the name is read.
        mRunner.run(Duration.ofSeconds(2));

        assertEquals("烟台读者", name.getText().toString());
        assertEquals("13800000001", JDUCUserUtil.getInstance().getUser().getPhone());
        assertTrue(JDUCUserUtil.getInstance().isLogin());
    }
}
