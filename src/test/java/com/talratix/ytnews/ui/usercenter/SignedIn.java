package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.PhoneLoginActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import java.time.Duration;

/** Steps of the user centre tests: a user logged in during an earlier run (what JDUCUserUtil kept), the way to the "my" page. */
public final class SignedIn {

    private SignedIn() {
    }

    /** The sample data's user 1 (烟台读者). */
    public static void reader() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"1\", \"phone\": \"13800000001\", \"nickname\": \"烟台读者\", \"token\": \"uc-token-reader-1\", \"thirdToken\": \"jy-token-reader-1\", \"thirdSeed\": \"seed-reader-1\", \"passwordSetUp\": true}",
                JDUCUser.class));
    }

    /** The sample data's user 2 (海边听涛), whose real name is verified. */
    public static void verified() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"2\", \"phone\": \"13800000002\", \"nickname\": \"海边听涛\", \"token\": \"uc-token-tingtao-2\", \"thirdToken\": \"jy-token-tingtao-2\", \"thirdSeed\": \"seed-tingtao-2\", \"verifyStatus\": true}",
                JDUCUser.class));
    }

    /** The first start, then the "my" tab as the user taps it; answers the home screen. */
    public static Activity myPage(AppRunner runner) {
        Activity home = runner.firstStart();
        home.findViewById(R.id.home_tab4).performClick();
        runner.run(Duration.ofSeconds(1));
        return home;
    }

    /** From the login screen, the phone login by the code the server sent to the phone, as its owner reads it; answers the phone login screen. */
    public static Activity bySmsCode(AppRunner runner, Activity login, String phone) {
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_changetype).performClick();
        Activity phoneLogin = runner.run(Duration.ofMillis(500));
        assertTrue(phoneLogin instanceof PhoneLoginActivity);
        ((EditText) phoneLogin.findViewById(R.id.et_login_phone)).setText(phone);
        phoneLogin.findViewById(R.id.cv_login_countdown).performClick();
        runner.run(Duration.ofSeconds(1));
        JsonObject sent = runner.server().stored("smsCodes").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(phone, sent.get("phone").getAsString());
        ((EditText) phoneLogin.findViewById(R.id.et_login_code)).setText(sent.get("validCode").getAsString());
        ((CheckBox) phoneLogin.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        phoneLogin.findViewById(R.id.btn_login_commit).performClick();
        runner.run(Duration.ofSeconds(3));
        assertTrue(phoneLogin.isFinishing());
        return phoneLogin;
    }
}
