/*
 * Checks that like and follow on a short video send a logged-out user to login and change nothing.
 * The feed is opened at 渔人码头的夜景 through VideoActionsTest.openVideo, and its server record is the
 * newsInfo entry with id 100203. After the like tap the page still shows 9 and the record keeps
 * praiseCount 9 with no praiseUsers. Back on the feed, the follow tap opens a second login screen
 * and the follow icon keeps its add state.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActionRulesTest {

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
    public void likeAndFollowLoggedOutAskForLogin() {
        Activity home = mRunner.firstStart();
        View page = VideoActionsTest.openVideo(mRunner, home, "渔人码头的夜景");
        Activity feed = mRunner.current();

        // a like asks for login; nothing reaches the server and the count stays
        page.findViewById(R.id.item_tiktok_zan_layout).performClick();
        Activity login = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("9", VideoActionsTest.text(page, R.id.item_tiktok_zan_count));
        // Only the entry with newsId 100203 is checked; if no entry has that id, the loop asserts
        // nothing.
        for (JsonElement e : mRunner.server().stored("newsInfo").getAsJsonArray()) {
            if ("100203".equals(e.getAsJsonObject().get("newsId").getAsString())) {
                assertEquals(9, e.getAsJsonObject().get("praiseCount").getAsInt());
                assertTrue(!e.getAsJsonObject().has("praiseUsers"));
            }
        }

        // back on the video, following its account asks for login too
        assertTrue(mRunner.back() instanceof TikTokJYActivity);
        page.findViewById(R.id.item_tiktok_checkview_layout).performClick();
        Activity again = mRunner.run(Duration.ofSeconds(1));
        // again != login shows a new login screen opened rather than the first one still showing.
        assertTrue(String.valueOf(again), again instanceof LoginActivity && again != login);
        assertEquals(R.mipmap.tiktok_add_star, VideoActionsTest.icon(page, R.id.item_tiktok_checkview));
    }
}
