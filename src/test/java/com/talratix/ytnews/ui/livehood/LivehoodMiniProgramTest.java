/*
 * Taps the buttons that open mini-programs: 我要爆料 on the 事要解决 tab, then 我要提问 and 结果查询 in the ask
 * header of 网上民声 最新留言. With no app to open them, each tap must leave the home activity in front
 * and show no toast and no dialog. tapStays does one tap and checks all three conditions.
 */
package com.talratix.ytnews.ui.livehood;

import static com.talratix.ytnews.ui.livehood.LivehoodSteps.tabs;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 我要爆料, 我要提问 and 结果查询 open WeChat mini-programs: with no WeChat app, the tap leaves the user where they were, with no message. */
@RunWith(RobolectricTestRunner.class)
public class LivehoodMiniProgramTest {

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

    private void tapStays(Activity home, View button) {
        button.performClick();
        // run returns the activity in front after 300 ms; it must be the same home instance.
        assertSame(home, mRunner.run(Duration.ofMillis(300)));
        // A toast from an earlier tap would make this fail.
        assertNull(ShadowToast.getLatestToast());
        assertNull(AppRunner.dialog());
    }

    @Test
    public void miniProgramButtonsDoNothingWithoutWeChat() {
        Activity home = mRunner.firstStart();
        // home_tab3 is the 事要解决 tab.
        home.findViewById(R.id.home_tab3).performClick();
        mRunner.run(Duration.ofSeconds(1));
        tapStays(home, home.findViewById(R.id.wenzheng_woyaowenzheng));

        // 网上民声 最新留言: the ask header's two buttons
        tabs(home.getWindow().getDecorView(), R.id.livehood_main_tablayout).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The second tab of the inner strip is 最新留言.
        tabs(home.getWindow().getDecorView(), R.id.livehood_sliding_tab).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // Row 0 of the question list is the ask header holding the two buttons, not a question.
        View header = AppRunner.row((RecyclerView) home.findViewById(R.id.questions_recycler), 0);
        tapStays(home, header.findViewById(R.id.livehood_woyaotiwen));
        tapStays(home, header.findViewById(R.id.livehood_jieguochaxun));
    }
}
