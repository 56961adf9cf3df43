package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.DeleteAccountActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void deletedAccountIsGoneFromTheServerAndTheApp() throws Exception {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_basesettings).performClick();
        Activity settings = mRunner.run(Duration.ofMillis(500));
        settings.findViewById(R.id.setting_item_deleteaccount).performClick();
        Activity delete = mRunner.run(Duration.ofMillis(500));
        assertTrue(delete instanceof DeleteAccountActivity);

        // the confirm button waits until the notice was read for ten seconds
        View confirm = delete.findViewById(R.id.delete_confirm);
        for (int i = 0; i < 30 && !confirm.isEnabled(); i++) {
            Thread.sleep(500);
            mRunner.run(Duration.ofMillis(100));
        }
        assertEquals("已阅读，确认注销", ((TextView) confirm).getText().toString());
        confirm.performClick();
        AppRunner.dialog().findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.run(Duration.ofSeconds(1));

        assertEquals("您的账号已成功注销", ((TextView) AppRunner.dialog().findViewById(R.id.tv_message_message)).getText().toString());
        assertFalse(JDUCUserUtil.getInstance().isLogin());
        for (JsonElement user : mRunner.server().stored("users").getAsJsonArray()) {
            assertFalse(new JsonPrimitive("13800000001").equals(user.getAsJsonObject().get("phone")));
        }
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.ucenter_name)).getText().toString());
    }
}
