/*
 * Robolectric test of the invite screen for a logged-in user, opened from the user centre that
 * OldStart.userCentre returns. It reads the user's code, spread over four views, and copies it to
 * the clipboard. It submits an inviter's code, first empty and then filled, and checks both the
 * local user and the stub server's stored oldUsers. Last, it opens the invited-users list from the
 * count view. Toasts are read through OldStart.toast after short runs so they have been shown.
 */
package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older 邀请好友 as the user centre opens it for the logged-in user: the user's invite code,
 * the inviter's code (refused empty, kept by the server), and 我的邀请 with the users invited.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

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
    public void inviteCodeInviterAndInvitedUsers() {
        OldStart.userCentre(mRunner).findViewById(R.id.usercenter_yaoqing).performClick();
        Activity invite = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(invite), invite instanceof InviteActivity);

        // the user's code from the server, copied
        assertEquals("P3T7", OldStart.text(invite, R.id.invite_mycode0) + OldStart.text(invite, R.id.invite_mycode1)
                + OldStart.text(invite, R.id.invite_mycode2) + OldStart.text(invite, R.id.invite_mycode3));
        // The count of 2 matches the two rows the invited-users list shows at the end.
        assertEquals("已邀请2人", OldStart.text(invite, R.id.invite_count));
        invite.findViewById(R.id.invite_copy).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("已复制到剪贴板", OldStart.toast());
        // The clipboard must hold the joined code, the same four characters read from the views.
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("P3T7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the inviter's code: refused empty, then kept by the server and the input closed
        invite.findViewById(R.id.invite_submit).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("请输入邀请码", OldStart.toast());
        ((EditText) invite.findViewById(R.id.invite_parent)).setText("k8m2");
        // The code is typed in lower case, k8m2, but both the local user and the server record are
        // expected to hold it upper-cased as K8M2.
        invite.findViewById(R.id.invite_submit).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertEquals("修改成功", OldStart.toast());
        assertEquals("K8M2", UserUtils.getUser().getPcode());
        assertEquals(View.GONE, invite.findViewById(R.id.invite_parent_layout).getVisibility());
        JsonObject me = null;
        JsonObject inviter = null;
        // Scans the stored users for uid 1002 (this user) and 1001 (the inviter); each ternary
        // replaces its variable only on a matching uid, so an absent uid leaves it null and the
        // assertions below throw.
        for (com.google.gson.JsonElement e : mRunner.server().stored("oldUsers").getAsJsonArray()) {
            String uid = e.getAsJsonObject().get("uid").getAsString();
            me = "1002".equals(uid) ? e.getAsJsonObject() : me;
            inviter = "1001".equals(uid) ? e.getAsJsonObject() : inviter;
        }
        assertEquals("K8M2", me.get("pcode").getAsString());
        // An invited count of 1 on user 1001 shows the server credited the submitted code to that
        // user.
        assertEquals(1, inviter.get("invited").getAsInt());

        // 我的邀请: the users invited with this user's code
        invite.findViewById(R.id.invite_count).performClick();
        // Clicking the count opens MyInviteActivity; rows are read in adapter order, so phone
        // numbers pair with nicknames by position.
        mRunner.run(Duration.ofSeconds(2));
        Activity mine = mRunner.current();
        assertTrue(String.valueOf(mine), mine instanceof MyInviteActivity);
        RecyclerView list = mine.findViewById(R.id.myinvite_recycler);
        assertEquals("[莱山渔夫, 芝罘居民]", OldStart.rows(list, R.id.myinvite_nickname).toString());
        assertEquals("[13600004444, 13500003333]", OldStart.rows(list, R.id.myinvite_tel).toString());
    }
}
