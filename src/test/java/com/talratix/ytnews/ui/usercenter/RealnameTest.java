/*
 * Signs in the unverified sample reader, opens the real-name screen from the "my" page and fills
 * its two rows through input dialogs. A 17-character ID number is refused by a toast. An
 * 18-character one starts the application, which the server keeps. The face step that follows
 * reports cancelled, so the screen title and the kept user stay unverified.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The real name from the "my" page: a malformed ID number refused, then the application kept and the face step, which never passes. */
@RunWith(RobolectricTestRunner.class)
public class RealnameTest {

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
    public void applicationKeptAndFaceStepLeavesTheUserUnverified() {
        Activity home = SignedIn.myPage(mRunner);
        TextView realname = home.findViewById(R.id.ucenter_subname);
        // The reader set up by SignedIn.reader() carries no verifyStatus, so the row shows the
        // unverified label.
        assertEquals("未实名认证", realname.getText().toString());
        realname.performClick();
        Activity screen = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(screen), screen instanceof RealnameInfoActivity);
        // A dialog is already up when the screen opens, and confirming it uncovers the rows.
        AppRunner.dialog().findViewById(R.id.tv_ui_confirm).performClick();

        type(screen, R.id.realname_info_realname, "张三");
        // One character short of 18, so it is refused by the toast checked next, and no
        // application is kept for it.
        type(screen, R.id.realname_info_idcard, "37060219900101123");
        screen.findViewById(R.id.realname_info_start).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        mRunner.run(Duration.ofSeconds(3));

        // Eighteen characters ending in X, which the check accepts.
        type(screen, R.id.realname_info_idcard, "37060219900101123X");
        screen.findViewById(R.id.realname_info_start).performClick();
        mRunner.run(Duration.ofSeconds(2));
        // the face step: the face service's stand-in answers interrupted
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("请完成实名认证", ((TextView) screen.findViewById(R.id.nav_title)).getText().toString());
        assertFalse(JDUCUserUtil.getInstance().getUser().isVerifyStatus());
        JsonArray kept = mRunner.server().stored("realnameApplications").getAsJsonArray();
        // Exactly one application: the refused attempt added none.
        assertEquals(1, kept.size());
        JsonObject apply = kept.get(0).getAsJsonObject();
        // The reader's id as SignedIn.reader() sets it.
        assertEquals("1", apply.get("userId").getAsString());
        assertEquals("1000010004", apply.get("sceneId").getAsString());
        // The ID number is kept as 192 or more upper-case hex digits, not as the 18 characters
        // typed.
        assertTrue(apply.get("idCardNumber").getAsString().matches("[0-9A-F]{192,}"));
        assertFalse(apply.get("certifyId").getAsString().isEmpty());
    }

    /** A row tapped, the text typed in its input dialog, confirmed. */
    private static void type(Activity screen, int row, String text) {
        // Each row opens its own input dialog, which AppRunner.dialog() then answers.
        screen.findViewById(row).performClick();
        Dialog input = AppRunner.dialog();
        ((EditText) input.findViewById(R.id.tv_input_message)).setText(text);
        input.findViewById(R.id.tv_ui_confirm).performClick();
    }
}
