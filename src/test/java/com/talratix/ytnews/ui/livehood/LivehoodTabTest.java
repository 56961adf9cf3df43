/*
 * Opens the 事要解决 tab from a first start and checks what the server's livelihood data lays out. The
 * channel tabs must be exactly 问政, 民声, 民生热线 and 民意通, in that order. The 问政 page must be headed by
 * the newest session, and the 最新留言 list must hold questions from all departments. The tab strip's
 * first child holds the tab views.
 */
package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivehoodTabTest {

    /**
     * A new runner for each test, stopped after it.
     */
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
    public void livehoodTabShowsChannelsAndLatestSession() {
        Activity home = mRunner.firstStart();
        // Looks up the home_tab3 id by name at run time; it points at the same view as
        // R.id.home_tab3.
        home.findViewById(home.getResources().getIdentifier("home_tab3", "id", home.getPackageName())).performClick();
        // Two seconds let both the channel tree and the latest session arrive.
        mRunner.run(Duration.ofSeconds(2));

        // the minsheng tree's channels, each with its page; the app channel gets none
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.livehood_main_tablayout)).getChildAt(0);
        String[] names = {"问政", "民声", "民生热线", "民意通"};
        // Checking the count as well as each name shows no tab was added for the app channel.
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // 问政烟台: the newest session from the server heads the page
        assertEquals("问政烟台：市住房和城乡建设局", ((TextView) home.findViewById(R.id.wenzheng_top_title)).getText().toString());
        // 网上民声 最新留言: the questions of all departments
        RecyclerView questions = home.findViewById(R.id.questions_recycler);
        // Row 1 is the first question; row 0 of this list is the header.
        assertEquals("小区物业不维修电梯", ((TextView) AppRunner.row(questions, 1).findViewById(R.id.item_question_title)).getText().toString());
    }
}
