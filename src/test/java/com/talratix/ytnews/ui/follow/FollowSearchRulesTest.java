/*
 * Covers the edge cases around following and searching, in one test on the home screen. With
 * nobody logged in, the add-follow button of the 订阅 tab must start the login screen of the
 * usercenter package. In search, empty words give a toast and store no record. Words that match
 * nothing show the empty view instead of the result pager. Clearing the history removes the stored
 * records and hides the labels.
 */
package com.talratix.ytnews.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.NewsGuanzhuMineFragment;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules that following and searching rest on: login first, empty words, no results, clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class FollowSearchRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A fresh runner per test, so the search history in the database starts empty.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void followAsksLoginAndSearchHandlesEmptyUnmatchedAndClearedWords() {
        Activity home = mRunner.firstStart();
        // nobody logged in: adding a follow opens the login screen
        FollowAccountTest.openChannel(home, "关注");
        mRunner.run(Duration.ofSeconds(2));
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.guanzhu_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        NewsGuanzhuMineFragment mine = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), NewsGuanzhuMineFragment.class);
        mine.getView().findViewById(R.id.add_fav_button).performClick();
        // The intent is read from Robolectric's record of started activities, so the target class
        // is checked without waiting for the login screen to come up.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected class is the usercenter LoginActivity, which is not the LoginActivity that
        // the 海螺号 tests expect.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        home.findViewById(R.id.home_search).performClick();
        // run returns the activity current after a second, the search screen opened by the home
        // search button.
        Activity search = mRunner.run(Duration.ofSeconds(1));
        EditText words = search.findViewById(R.id.nav_search_edit);
        // empty words: a toast, no search and nothing kept
        search.findViewById(R.id.nav_search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No record is stored in the database, so the empty search is not kept in the history.
        assertEquals(0, GreenDBUtils.getInstance().queryAllSearchRecord().size());

        // words nothing holds: no result types, the empty view
        words.setText("无人提及的话题");
        search.findViewById(R.id.nav_search_btn).performClick();
        // The search answers after a delay; one second lets it finish before the views are
        // checked.
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, search.findViewById(R.id.news_search_his_empty).getVisibility());
        // With no matches, the empty view is shown and the result pager is hidden rather than
        // shown empty.
        assertEquals(View.GONE, search.findViewById(R.id.news_search_viewpager).getVisibility());

        // the history keeps them until it is cleared
        search.findViewById(R.id.nav_search_clear).performClick();
        ViewGroup history = search.findViewById(R.id.news_search_his_labels);
        // The words searched for are stored and show as the first history label.
        assertEquals("无人提及的话题", ((TextView) history.getChildAt(0)).getText().toString());
        search.findViewById(R.id.news_search_his_delete).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.news_search_his_empty).getVisibility());
        // Deleting the history hides the labels, shows the empty view and removes every stored
        // record.
        assertEquals(0, GreenDBUtils.getInstance().queryAllSearchRecord().size());
    }
}
