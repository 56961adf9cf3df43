/*
 * Robolectric test that logs in with phone 13800001111 through OldLoginTest's helpers and opens
 * the user centre from the 我的 tab's header, then 我的身边. It checks that the list shows the user's
 * two posts with the user's name as author.
 */
package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 我的身边 from the older user centre of a user logged in by phone code: the user's own posts. */
@RunWith(RobolectricTestRunner.class)
public class MyAroundTest {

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
    public void myAroundListsTheUsersPosts() {
        // myTabLogin leaves LoginActivity on top and returns MainActivity, whose header opens the
        // user centre once logged in.
        Activity main = OldLoginTest.myTabLogin(mRunner);
        Activity login = mRunner.current();
        OldLoginTest.typeCode(mRunner, login, "13800001111");
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofSeconds(2));
        main.findViewById(R.id.usercenter_header).performClick();
        // The activity returned after half a second is taken as the user centre; the wait then
        // needs both MyAroundActivity on top and a non-empty list, so rows are read only once
        // loaded.
        mRunner.run(Duration.ofMillis(500)).findViewById(R.id.usercenter_shenbian).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof MyAroundActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.myaround_listview)).getAdapter().getItemCount() > 0);

        Activity mine = mRunner.current();
        assertTrue(String.valueOf(mine), mine instanceof MyAroundActivity);
        RecyclerView posts = mine.findViewById(R.id.myaround_listview);
        assertEquals("[月亮湾今早的日出, 南大街哪里能修老式收音机]", OldStart.rows(posts, R.id.arounditem_title).toString());
        assertEquals("[作者:烟台老读者, 作者:烟台老读者]", OldStart.rows(posts, R.id.arounditem_author).toString());
    }
}
