package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
        assertEquals("登录/注册", name.getText().toString());

        name.performClick();
        Activity login = mRunner.run(Duration.ofMillis(500));
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_changetype).performClick();
        Activity phoneLogin = mRunner.run(Duration.ofMillis(500));
        assertTrue(phoneLogin instanceof PhoneLoginActivity);

        ((EditText) phoneLogin.findViewById(R.id.et_login_phone)).setText("13800000001");
        phoneLogin.findViewById(R.id.cv_login_countdown).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // the code the server sent to the phone, as its owner reads it
        JsonArray sent = mRunner.server().stored("smsCodes").getAsJsonArray();
        assertEquals("13800000001", sent.get(0).getAsJsonObject().get("phone").getAsString());
        String code = sent.get(0).getAsJsonObject().get("validCode").getAsString();

        ((EditText) phoneLogin.findViewById(R.id.et_login_code)).setText(code);
        ((CheckBox) phoneLogin.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        phoneLogin.findViewById(R.id.btn_login_commit).performClick();
        mRunner.run(Duration.ofSeconds(5));

        assertTrue(phoneLogin.isFinishing());
        assertEquals("烟台读者", name.getText().toString());
        assertEquals("13800000001", JDUCUserUtil.getInstance().getUser().getPhone());
        assertTrue(JDUCUserUtil.getInstance().isLogin());
    }
}
