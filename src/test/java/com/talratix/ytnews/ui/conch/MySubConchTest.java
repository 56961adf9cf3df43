/*
 * Checks the 我的关注 list against follows made on an account's page, then its refresh with no user.
 * The test follows the account with conchId 1 from its page and opens the list, which must hold
 * just that account, marked 取消. Unfollowing from the list turns the button back to 关注 and empties
 * the server's stored follows. After the user is deleted, a new list screen's refresh must have
 * ended within two seconds.
 */
package com.talratix.ytnews.ui.conch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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
 * 我的关注 (MySubConchActivity, from its manifest entry: nothing placed in the app starts it): an
 * account followed on its page shows in the list; unfollowed there, the server forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubConchTest {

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
    public void accountFollowedShowsInMySubscriptions() {
        OldStart.earlierRun(true);
        Activity detail = mRunner.launch(ConchDetailActivity.class, new Intent().putExtra("conchId", 1));
        TextView follow = detail.findViewById(R.id.conch_detail_subbutton);
        // Waiting for the 关注 label ensures the page has loaded its follow state before the click;
        // clicking earlier could act on a page still loading.
        OldStart.until(mRunner, () -> "关注".equals(follow.getText().toString()));
        follow.performClick();
        OldStart.until(mRunner, () -> "取消".equals(follow.getText().toString()));

        detail.startActivity(new Intent(detail, MySubConchActivity.class));
        OldStart.until(mRunner, () -> mRunner.current() instanceof MySubConchActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.myblog_recycler)).getAdapter().getItemCount() > 0);
        Activity mine = mRunner.current();
        RecyclerView blogs = mine.findViewById(R.id.myblog_recycler);
        // OldStart.rows gives the titles of all rows, so "[烟台发布]" checks both that there is one
        // row and what it is.
        assertEquals("[烟台发布]", OldStart.rows(blogs, R.id.conch_right_title).toString());
        TextView button = AppRunner.row(blogs, 0).findViewById(R.id.conch_right_subbutton);
        assertEquals("取消", button.getText().toString());

        button.performClick();
        // The row is looked up afresh on each check instead of reusing button, so the check reads
        // whatever view the row shows now.
        OldStart.until(mRunner, () -> "关注".equals(((TextView) AppRunner.row(blogs, 0).findViewById(R.id.conch_right_subbutton)).getText().toString()));
        // The server forgets the follow, not just the button label.
        assertEquals(0, mRunner.server().stored("oldBlogFavors").getAsJsonArray().size());

        // logged out: the list's refresh ends
        UserUtils.deleteUser();
        mine.startActivity(new Intent(mine, MySubConchActivity.class));
        // A new list screen is started over the current one, so the wait is for any activity other
        // than mine.
        OldStart.until(mRunner, () -> mRunner.current() != mine);
        mRunner.run(Duration.ofSeconds(2));
        // RefreshState.None after two seconds means the refresh stopped with no user rather than
        // staying in a refreshing state.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) mRunner.current().findViewById(R.id.myblog_refreshlayout)).getState());
    }
}
