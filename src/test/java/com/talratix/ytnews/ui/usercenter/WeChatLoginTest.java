/*
 * Drives a WeChat login for a new user. Tapping the name on the user center opens LoginActivity,
 * then a built authorization answer is delivered to WXEntryActivity, and the app must move on to
 * PhoneBindActivity. On that screen the test has the stub server issue an SMS code and reads it
 * back from the server's smsCodes store. It then ticks the privacy box and commits. The bind
 * screen must finish with the user logged in, and the server's newest user must hold the phone and
 * the WeChat code. weChatAnswers is static and package-visible, and it starts the activity from
 * the application context.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.PhoneBindActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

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
    public void weChatAnswerLeadsANewUserToBindAPhone() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_name).performClick();
        assertTrue(mRunner.run(Duration.ofMillis(500)) instanceof LoginActivity);

        // WeChat's part: it answers the authorization by starting the app's WXEntryActivity
        weChatAnswers("wx-auth-code-1");
        // Two seconds of running lets the handling of the answer reach the bind screen.
        Activity bind = mRunner.run(Duration.ofSeconds(2));
        assertTrue(bind instanceof PhoneBindActivity);

        ((EditText) bind.findViewById(R.id.et_login_phone)).setText("13800000009");
        // The countdown view is what sends the code request; one second later the server has
        // stored the code it issued.
        bind.findViewById(R.id.cv_login_countdown).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The code is read from the server's store, so the test never has to know its value in
        // advance.
        String code = mRunner.server().stored("smsCodes").getAsJsonArray().get(0).getAsJsonObject().get("validCode").getAsString();
        ((EditText) bind.findViewById(R.id.et_login_code)).setText(code);
        ((CheckBox) bind.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        bind.findViewById(R.id.btn_login_commit).performClick();
        // Five seconds covers the commit request and the screen finishing before the login state
        // is checked.
        mRunner.run(Duration.ofSeconds(5));

        assertTrue(bind.isFinishing());
        assertTrue(JDUCUserUtil.getInstance().isLogin());
        assertEquals("13800000009", JDUCUserUtil.getInstance().getUser().getPhone());
        // the server keeps the phone bound to the WeChat code
        JsonArray users = mRunner.server().stored("users").getAsJsonArray();
        // The bind is expected to append a user, so only the last entry of the users array is
        // checked.
        JsonElement user = users.get(users.size() - 1);
        assertEquals("13800000009", user.getAsJsonObject().get("phone").getAsString());
        // The server keeps the WeChat code in the user's thirds object under the key "7".
        assertEquals("wx-auth-code-1", user.getAsJsonObject().getAsJsonObject("thirds").get("7").getAsString());
    }

    /** The intent WeChat sends back after an authorization, with its token and checksum. */
    static void weChatAnswers(String code) {
        // The response reports success with errCode 0, carries the given code, and uses the login
        // state string as its state.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "ytrm_wechat_auth_login";
        Bundle extras = new Bundle();
        // toBundle writes the response's own fields. The _mmessage_ and _wxapi_ entries added
        // after it go into the same bundle.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // Its arguments are the same content, SDK version and package values stored in the bundle
        // above, so changing one of them means changing this call too.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // The command type comes from the response itself, so the bundle is tagged with the kind
        // of answer it carries.
        extras.putInt("_wxapi_command_type", resp.getType());
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
    }
}
