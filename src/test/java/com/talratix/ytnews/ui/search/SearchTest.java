/*
 * Drives the search screen on Robolectric: from the home screen's search button, through words
 * typed into the field and submitted, to the result tabs and the news list, then back through the
 * search history. Each test builds a new AppRunner over StubServer.SAMPLE_DATA in setUp and stops
 * it in tearDown, so the runner never carries over from one test to the next. Between taps the
 * test calls mRunner.run with a duration, so queued work and server answers finish before any view
 * is read.
 */
package com.talratix.ytnews.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
    public void searchListsTheNewsAndAccountsHoldingTheWordsAndKeepsThem() {
        Activity home = mRunner.firstStart();
        home.findViewById(R.id.home_search).performClick();
        Activity search = mRunner.run(Duration.ofSeconds(1));
        assertTrue(search instanceof SearchActivity);
        // No query has been made yet in this run, so the history panel must show its empty state.
        assertEquals(View.VISIBLE, search.findViewById(R.id.news_search_his_empty).getVisibility());

        ((EditText) search.findViewById(R.id.nav_search_edit)).setText("烟台交警");
        search.findViewById(R.id.nav_search_btn).performClick();
        // Two seconds lets the search answer and fill the pager before its tabs and lists are
        // read.
        mRunner.run(Duration.ofSeconds(2));
        // the server's result types, then the followable accounts and the service apps of that name
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.news_search_tablayout)).getChildAt(0);
        assertEquals(List.of("新闻", "关注号", "应用"), AppRunner.texts(tabs));
        ViewPager pager = search.findViewById(R.id.news_search_viewpager);
        // getChildAt(0) is the pager's first page, the news tab; its 2 rows and their titles come
        // from SAMPLE_DATA.
        RecyclerView news = pager.getChildAt(0).findViewById(R.id.news_search_recycler);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("烟台交警：雨天行车注意安全", ((TextView) AppRunner.row(news, 0).findViewById(R.id.item_news_title)).getText().toString());
        assertEquals("烟台交警：部分路段临时交通管制", ((TextView) AppRunner.row(news, 1).findViewById(R.id.item_news_title)).getText().toString());

        // the words are kept: clearing the field shows them in the history, a tap searches again
        search.findViewById(R.id.nav_search_clear).performClick();
        ViewGroup history = search.findViewById(R.id.news_search_his_labels);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("烟台交警", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping the kept label must put the words back into the field, show the pager again and
        // hide the history, as the three checks below require.
        history.getChildAt(0).performClick();
        mRunner.run(Duration.ofSeconds(2));
        assertEquals("烟台交警", ((EditText) search.findViewById(R.id.nav_search_edit)).getText().toString());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, history.getVisibility());
    }
}
