/*
 * Deletes the signed-in sample reader's account through settings and checks that both the server's
 * user list and the app's login state drop it. The test then registers a fresh phone by SMS code.
 * It checks that the server gives the new user an unused id and none of the old user's comments.
 * The deletion screen enables its confirm button only after a wait in real time, so the test
 * sleeps in steps and lets the runner process the app's messages after each one. After the success
 * dialog is confirmed, the test returns to the my page and signs in anew from there.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
        // Up to 30 steps of 500 ms real sleep, 15 s in all, which covers the ten-second wait; the
        // loop stops as soon as the button is enabled, and the run after each sleep lets the
        // screen handle what came due.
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
            // No stored user may keep the deleted phone; comparing against a JsonPrimitive also
            // holds when a user has no phone field.
            assertFalse(new JsonPrimitive("13800000001").equals(user.getAsJsonObject().get("phone")));
        }
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.ucenter_name)).getText().toString());

        // a new phone registers: an id no other user has, and none of another's comments or check-ins
        AppRunner.dialog().findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.returned();
        mRunner.back();
        home.findViewById(R.id.ucenter_name).performClick();
        SignedIn.bySmsCode(mRunner, mRunner.run(Duration.ofMillis(500)), "13800000009");
        mRunner.run(Duration.ofSeconds(2));
        // The expected default name carries the last four digits of 13800000009, that is 0009.
        assertEquals("用户0009", ((TextView) home.findViewById(R.id.ucenter_name)).getText().toString());
        assertEquals("立即签到", ((TextView) home.findViewById(R.id.ucenter_checkin_now)).getText().toString());
        JsonArray users = mRunner.server().stored("users").getAsJsonArray();
        // Takes the newest user, expected last in the list, out of the array, so the loop below
        // compares its id only with the others.
        JsonObject added = users.remove(users.size() - 1).getAsJsonObject();
        assertEquals("13800000009", added.get("phone").getAsString());
        // Id 1 belonged to the deleted reader, so it must not be handed out again.
        assertNotEquals(1, added.get("id").getAsInt());
        for (JsonElement user : users) {
            assertNotEquals(user.getAsJsonObject().get("id"), added.get("id"));
        }
        home.findViewById(R.id.wode_pinglun).performClick();
        RecyclerView comments = mRunner.run(Duration.ofSeconds(2)).findViewById(R.id.comment_recycler);
        // An empty list shows that none of the deleted reader's comments came with the new
        // account.
        assertEquals(0, comments.getAdapter().getItemCount());
    }
}
