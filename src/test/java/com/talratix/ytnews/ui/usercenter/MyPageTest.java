/*
 * Checks the signed-in sample reader's my page, the check-in it offers and the points page it
 * opens. The unread mark, the week's seven check-in days and the check-in button come from the
 * stub server's data. A check-in must change the button's text and add 10 to the balance the
 * server keeps. The points page must then show that same balance and the task rows as the server
 * counts them.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.jifen.MyPointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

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
    public void myPageShowsTheUserAndCheckInAddsPointsAndThePointsPageTheTasksDone() {
        Activity home = SignedIn.myPage(mRunner);
        assertEquals("烟台读者", ((TextView) home.findViewById(R.id.ucenter_name)).getText().toString());
        // one unread message on the server, the week's seven days from the points server
        assertEquals(View.VISIBLE, home.findViewById(R.id.ucenter_message_red).getVisibility());
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.ucenter_checkin_recycler)).getAdapter().getItemCount());
        TextView checkIn = home.findViewById(R.id.ucenter_checkin_now);
        assertEquals("立即签到", checkIn.getText().toString());

        // The balance is read from the server before the click, so the +10 check holds whatever
        // the sample data starts with.
        long before = points();
        checkIn.performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("已签到", checkIn.getText().toString());
        assertEquals(before + 10, points());

        home.findViewById(R.id.wode_jifen).performClick();
        Activity points = mRunner.run(Duration.ofSeconds(1));
        assertTrue(points instanceof MyPointsActivity);
        // The points page must show the server's new balance, before plus 10, as plain digits.
        assertEquals(String.valueOf(before + 10), ((TextView) points.findViewById(R.id.mypoints_points)).getText().toString());
        // the login tasks the app did at the start read done, as the server counts them; reading is still to do
        RecyclerView tasks = points.findViewById(R.id.mypoints_recycler);
        // Each expected string is a row's title followed at once by its status, as task() joins
        // them; rows 0, 3 and 4 are the ones checked.
        assertEquals("阅读普通新闻（0/5）去完成", task(tasks, 0));
        assertEquals("每日登录（1/1）已完成", task(tasks, 3));
        assertEquals("注册登录（1/1）已完成", task(tasks, 4));
    }

    /**
     * Joins a task row's title and status text into one string; AppRunner.row supplies the row
     * view at that position.
     */
    private static String task(RecyclerView tasks, int position) {
        View row = AppRunner.row(tasks, position);
        return ((TextView) row.findViewById(R.id.item_task_title)).getText() + ((TextView) row.findViewById(R.id.item_task_status)).getText().toString();
    }

    /** The balance the points server keeps for the user. */
    private long points() {
        // Reads the first stored user, the sample reader, and returns the balance as a long.
        return mRunner.server().stored("users").getAsJsonArray().get(0).getAsJsonObject().get("points").getAsLong();
    }
}
