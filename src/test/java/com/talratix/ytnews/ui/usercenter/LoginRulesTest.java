package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import android.widget.CheckBox;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.PhoneLoginActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the logins rest on: empty fields, the password's encryption, a wrong SMS code, NetID. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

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
    public void loginsRefuseWhatTheCodeRefuses() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_name).performClick();
        Activity login = mRunner.run(Duration.ofMillis(500));
        assertTrue(login instanceof LoginActivity);

        // an empty password is refused before any request
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login_commit).performClick();
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());

        // the password goes out SM2-encrypted with the key the code names, which is no point of the
        // curve: the encryption fails, the screen says so and no login is made
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login_commit).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertEquals("数据加密失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(JDUCUserUtil.getInstance().isLogin());

        // NetID: the identity service answers cancelled
        login.findViewById(R.id.iv_login_netid).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("已取消网证认证", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_login_changetype).performClick();
        Activity phoneLogin = mRunner.run(Duration.ofMillis(500));
        assertTrue(phoneLogin instanceof PhoneLoginActivity);
        ((EditText) phoneLogin.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((CheckBox) phoneLogin.findViewById(R.id.login_privacy_checkbox)).setChecked(true);

        // an empty code is refused before any request
        phoneLogin.findViewById(R.id.btn_login_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // a code that is not the one the server sent is refused by the server
        phoneLogin.findViewById(R.id.cv_login_countdown).performClick();
        mRunner.run(Duration.ofSeconds(1));
        String sent = mRunner.server().stored("smsCodes").getAsJsonArray().get(0).getAsJsonObject().get("validCode").getAsString();
        ((EditText) phoneLogin.findViewById(R.id.et_login_code)).setText(sent.equals("123456") ? "654321" : "123456");
        phoneLogin.findViewById(R.id.btn_login_commit).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phoneLogin.isFinishing());
        assertFalse(JDUCUserUtil.getInstance().isLogin());
    }
}
