/*
 * Starts the main screen as a later run, switches to bottom tab 3 and reads each page of the tab's
 * pager through page(). page() waits until that page exists and its list has rows. The test then
 * taps the second short video and waits for DouVideoActivity, where position 1 must hold that
 * video and its source. Finally it scrolls to position 0, whose player must become
 * Jzvd.CURRENT_JZVD.
 */
package com.talratix.ytnews.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.DouVideoActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jzvd.Jzvd;

/**
 * The 视频 tab: its 短视频 and 直播 lists from the server; a short video tapped opens
 * DouVideoActivity on that video; a swipe plays the other one.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVideoNewsTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The list on a page of the tab's pager, once it has rows. */
    private RecyclerView page(MainActivity main, int index) {
        // A one-element array lets the lambda pass the found list back out, because a lambda may
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        OldStart.until(mRunner, () -> {
            // getChildAt returns null until the pager has created that page, hence the null check
            // before searching inside it.
            ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.video_viewpager)).getChildAt(index);
            list[0] = page == null ? null : page.findViewById(R.id.newsitem_recycler);
            // Waiting for a non-zero item count, not just for the view, keeps callers from reading
            // an empty list.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @Test
    public void shortVideoOpensAndPlays() {
        OldStart.earlierRun(false);
        MainActivity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 3);
        RecyclerView shorts = page(main, 0);
        assertEquals("[短视频：养马岛冬日日出, 短视频：金沙滩冬泳爱好者]", OldStart.rows(shorts, R.id.news_item_title).toString());
        // Row 1 is the second short video, and its time label shows the date from the server's
        // data.
        assertEquals("2026-12-15", ((TextView) AppRunner.row(shorts, 1).findViewById(R.id.news_item_time)).getText().toString());

        // The tab layout's first child holds the segment views: 0 is 短视频 and 1 is 直播.
        ViewGroup segments = (ViewGroup) ((ViewGroup) main.findViewById(R.id.newsitem_tablayout)).getChildAt(0);
        segments.getChildAt(1).performClick();
        // page(main, 1) waits again, since the live list fills only after the segment switch.
        assertEquals("[民生访谈：市交通运输局走进直播间, 回顾：烟台港新航线开通仪式]", OldStart.rows(page(main, 1), R.id.item_livenews_title).toString());
        // Switching back to segment 0 brings the short list to the front again so its rows can be
        // tapped.
        segments.getChildAt(0).performClick();

        // The second row is tapped so that the new screen has to open on a position other than 0.
        AppRunner.row(shorts, 1).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof DouVideoActivity);
        Activity dou = mRunner.current();
        RecyclerView pages = dou.findViewById(R.id.dou_recycler);
        mRunner.run(Duration.ofMillis(500));
        // the tapped video's page, with its source in the player
        View tapped = pages.getLayoutManager().findViewByPosition(1);
        assertEquals("短视频：金沙滩冬泳爱好者", ((TextView) tapped.findViewById(R.id.item_dou_title)).getText().toString());
        assertTrue(((Jzvd) tapped.findViewById(R.id.item_dou_video)).jzDataSource.containsTheUrl("https://vod.newsportal.example/short/204802.mp4"));

        // a swipe to the other video: it plays
        pages.smoothScrollToPosition(0);
        // The scroll is animated, and two seconds of running let it finish and let the page's
        // player start.
        mRunner.run(Duration.ofSeconds(2));
        View other = pages.getLayoutManager().findViewByPosition(0);
        assertEquals("短视频：养马岛冬日日出", ((TextView) other.findViewById(R.id.item_dou_title)).getText().toString());
        // assertSame requires that the player view of position 0 itself is the current player, not
        // just an equal one.
        assertSame(other.findViewById(R.id.item_dou_video), Jzvd.CURRENT_JZVD);
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.containsTheUrl("https://vod.newsportal.example/short/204801.mp4"));
    }
}
