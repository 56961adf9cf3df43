/*
 * Checks the e家号 screen with a logged-in user. The list holds an accounts block in row 0, with its
 * own nested account list, followed by news rows. Following the first account and pulling to
 * refresh adds that account's news right after the block. The helper shows searches a view tree
 * for a text.
 */
package com.talratix.ytnews.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.EJiaohaoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The e家号 screen, started from its manifest entry (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class EJiaohaoTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A fresh runner per test, so no follow from another test changes the list's row count.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Depth-first walk: true for the first TextView whose text equals the given text exactly,
     * checking a group's children in order; a view that is neither, or an empty group, gives
     * false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eJiaohaoListsItsAccountsAndFollowingOneAddsItsNews() {
        mRunner.firstStart();
        // The user is logged in before the screen is launched, so the screen loads as a logged-in
        // user.
        FollowAccountTest.logIn();
        Activity screen = mRunner.launch(EJiaohaoActivity.class);
        mRunner.run(Duration.ofSeconds(2));
        assertEquals("e家号", ((TextView) screen.findViewById(R.id.nav_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.news_recycler);
        // the accounts block (with the group's accounts) and the two news of the accounts
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 holds a nested RecyclerView of accounts; the extra second run lets that inner list
        // fill before its rows are counted.
        RecyclerView accounts = AppRunner.row(list, 0).findViewById(R.id.cards_recycler);
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(2, accounts.getAdapter().getItemCount());
        View account = AppRunner.row(accounts, 0);
        assertEquals("芝罘区融媒", ((TextView) account.findViewById(R.id.item_news_media_title)).getText().toString());

        // following it, then pulling to refresh, puts its news after the accounts
        account.findViewById(R.id.item_news_media_subscribe).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The row is fetched again after the click to read the label it shows now.
        assertEquals("已关注", ((TextView) AppRunner.row(accounts, 0).findViewById(R.id.item_news_media_subscribe)).getText().toString());
        ((SmartRefreshLayout) screen.findViewById(R.id.news_refresh)).autoRefresh();
        mRunner.run(Duration.ofSeconds(2));
        // The count goes from 3 to 4: one news from the followed account, placed at row 1 right
        // after the accounts block.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(shows(AppRunner.row(list, 1), "芝罘区：社区食堂开门迎客"));
    }
}
