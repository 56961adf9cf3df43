/*
 * Walks the 海螺号 screens as a logged-in user, in one test whose steps depend on each other. The
 * leader board shows one page per account type, each with its accounts. Clicking the first account
 * opens its page, with the title, follower count, summary and news list. Following it there stores
 * a mark on the server. The list screen, opened after going back, then shows that account as
 * followed, and picking another type on the left refills the right-hand list. The helpers text and
 * open read a row's label and start a screen, then wait for it.
 */
package com.talratix.ytnews.ui.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 海螺号, from their manifest entries (nothing placed in the app starts the leader board or the
 * list): the accounts by type, an account's page with its news, followed by the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ConchTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A fresh runner per test, so the server's follow list starts empty and the first stored
        // mark is the one this test makes.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Reads the text of the view with the given id inside the row at that position; a view there
     * that is not a TextView makes the cast fail.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) AppRunner.row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Starts the screen from the given activity and returns the runner's current activity once it
     * is of that type, so callers can cast the result, as the leader board is cast to
     * FragmentActivity.
     */
    private Activity open(Activity from, Class<? extends Activity> type) {
        from.startActivity(new Intent(from, type));
        OldStart.until(mRunner, () -> type.isInstance(mRunner.current()));
        return mRunner.current();
    }

    @Test
    public void accountFollowedFromItsPageShowsFollowedInTheList() {
        OldStart.earlierRun(true);
        MainActivity main = OldStart.laterStart(mRunner);

        // 入驻号: a page per type, its accounts
        FragmentActivity board = (FragmentActivity) open(main, ConchLeaderBoardActivity.class);
        ViewPager types = board.findViewById(R.id.conchleader_viewpager);
        // The pager's adapter is set after the screen starts; page titles and pages are read only
        // once it is there.
        OldStart.until(mRunner, () -> types.getAdapter() != null);
        assertEquals("政务", types.getAdapter().getPageTitle(0));
        assertEquals("生活", types.getAdapter().getPageTitle(1));
        // The first page's account list holds two rows in the sample data; row 1 is the second
        // account.
        RecyclerView accounts = types.getChildAt(0).findViewById(R.id.conchleader_recycler);
        assertEquals(2, accounts.getAdapter().getItemCount());
        assertEquals("烟台公安", text(accounts, 1, R.id.conch_leader_title));

        // an account's page: its summary, followers and news
        AppRunner.row(accounts, 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof ConchDetailActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.conch_detail_recycler)).getAdapter().getItemCount() > 1);
        Activity detail = mRunner.current();
        assertEquals("烟台发布", OldStart.text(detail, R.id.conch_detail_title));
        assertEquals("0", OldStart.text(detail, R.id.conch_detail_subcount));
        assertEquals("简介：烟台市人民政府新闻办公室官方发布", OldStart.text(detail, R.id.conch_detail_summary));
        RecyclerView news = detail.findViewById(R.id.conch_detail_recycler);
        // Three rows, with the first news title at row 1, so news rows begin at index 1, not 0.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("烟台发布：元旦假期出行提示", text(news, 1, R.id.news_item_title));

        // follow: kept by the server for the user
        TextView follow = detail.findViewById(R.id.conch_detail_subbutton);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The label turns from 关注 to 取消 once the follow is done; only then is the server's stored
        // mark read.
        OldStart.until(mRunner, () -> "取消".equals(follow.getText().toString()));
        assertEquals("取消", follow.getText().toString());
        JsonObject mark = mRunner.server().stored("oldBlogFavors").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("1002", mark.get("uid").getAsString());
        // blogid 1 is the account opened from row 0; uid is the logged-in user's id.
        assertEquals("1", mark.get("blogid").getAsString());

        // 海螺号 list: the followed account by type
        mRunner.back();
        Activity list = open(mRunner.current(), ConchListActivity.class);
        RecyclerView right = list.findViewById(R.id.conchlist_right_recycler);
        // The right-hand list is filled after the screen starts, so its rows are read only once
        // there is at least one.
        OldStart.until(mRunner, () -> right.getAdapter().getItemCount() > 0);
        assertEquals("海螺号", OldStart.text(list, R.id.toolbar_title));
        assertEquals("烟台发布", text(right, 0, R.id.conch_right_title));
        assertEquals("取消", text(right, 0, R.id.conch_right_subbutton));
        // Row 0 is the followed account and shows 取消; row 1, not followed, still shows 关注.
        assertEquals("关注", text(right, 1, R.id.conch_right_subbutton));
        RecyclerView left = list.findViewById(R.id.conchlist_left_recycler);
        AppRunner.row(left, 1).performClick();
        // Row 1 on the left picks the second type; after 300 ms the right-hand list's row 0 is
        // that type's first account, and the click did not leave the list screen.
        mRunner.run(java.time.Duration.ofMillis(300));
        assertEquals("烟台美食", text(right, 0, R.id.conch_right_title));
        assertTrue(mRunner.current() instanceof ConchListActivity);
    }
}
