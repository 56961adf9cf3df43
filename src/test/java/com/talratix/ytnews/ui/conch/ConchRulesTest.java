/*
 * Runs three no-user rules of 海螺号 in order, each starting from the screen the last one left
 * current. With earlierRun(false) the app starts without a user; following an account from the
 * leader board must open the login screen and store nothing on the server. Opening the list from
 * the login screen must show the expired-login toast and leave the list empty. Last,
 * JumpUtils.jumpToActivity with a blog_detail JSON must open the page of the account whose id it
 * carries.
 */
package com.talratix.ytnews.ui.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.utils.JumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 海螺号 with no user: follow asks for login, the list asks to log in again; a blog_detail link opens its account. */
@RunWith(RobolectricTestRunner.class)
public class ConchRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A fresh runner per test keeps the server's stored follows empty at the start.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void withNoUserFollowAsksLoginAndTheListStaysEmpty() {
        OldStart.earlierRun(false);
        MainActivity main = OldStart.laterStart(mRunner);

        main.startActivity(new Intent(main, ConchLeaderBoardActivity.class));
        OldStart.until(mRunner, () -> mRunner.current() instanceof ConchLeaderBoardActivity
                && ((ViewPager) mRunner.current().findViewById(R.id.conchleader_viewpager)).getAdapter() != null);
        ViewPager types = mRunner.current().findViewById(R.id.conchleader_viewpager);
        // getChildAt(0) is the first type's page; row 0 of its list is that type's first account.
        AppRunner.row(types.getChildAt(0).findViewById(R.id.conchleader_recycler), 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof ConchDetailActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.conch_detail_recycler)).getAdapter().getItemCount() > 1);
        View follow = mRunner.current().findViewById(R.id.conch_detail_subbutton);
        follow.performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof LoginActivity);
        assertTrue(String.valueOf(mRunner.current()), mRunner.current() instanceof LoginActivity);
        // The stored oldBlogFavors array is still empty, which shows the click made no follow
        // without a user.
        assertEquals(0, mRunner.server().stored("oldBlogFavors").getAsJsonArray().size());

        Activity login = mRunner.current();
        login.startActivity(new Intent(login, ConchListActivity.class));
        OldStart.until(mRunner, () -> mRunner.current() instanceof ConchListActivity);
        // One second lets the list's request come back and its toast show before the latest toast
        // is read.
        mRunner.run(Duration.ofSeconds(1));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("登录信息已过期，请重新登录", ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
        // With the login refused, the right-hand list gets no rows.
        assertEquals(0, ((RecyclerView) mRunner.current().findViewById(R.id.conchlist_right_recycler)).getAdapter().getItemCount());

        // a ytnews://blog_detail link opens its account's page
        JumpUtils.jumpToActivity("", "{\"to\":\"blog_detail\",\"id\":\"2\"}");
        // The wait includes the title text, since the page is current before its title is filled;
        // the id "2" in the JSON must lead to the account titled 烟台公安.
        OldStart.until(mRunner, () -> mRunner.current() instanceof ConchDetailActivity
                && "烟台公安".equals(((TextView) mRunner.current().findViewById(R.id.conch_detail_title)).getText().toString()));
        assertEquals("烟台公安", ((TextView) mRunner.current().findViewById(R.id.conch_detail_title)).getText().toString());
    }
}
