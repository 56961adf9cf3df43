/*
 * After a first start, taps the home screen's 直播 channel and finds its live list by walking the
 * view tree. It checks the server's live streams below the list's single header, and the slow-live
 * camera cards inside that header. It then opens the first camera and checks SlowLiveActivity's
 * title, view count and comments. Rows are read through findViewHolderForAdapterPosition, which
 * sees only laid-out rows, so the list is scrolled and given time before each read.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.widget.layout.WrapRecyclerView;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.medias.live.SlowLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The live list: the WrapRecyclerView among the channel pages' lists of short videos and live streams. */
    static WrapRecyclerView liveList(View root) {
        // A match needs both the type and the id, so other RecyclerViews in the tree that differ
        // in either are passed over.
        if (root instanceof WrapRecyclerView && root.getId() == R.id.shortvideo_recycler) {
            return (WrapRecyclerView) root;
        }
        // Search is depth-first in child order, and the first match wins. It returns null when
        // nothing matches, and the test then fails with a NullPointerException at its first use.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WrapRecyclerView found = liveList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails with a ClassCastException if the view with that id is not a TextView, and with a
     * NullPointerException if no such view is under row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void liveChannelListsStreamsAndOpensSlowLiveCamera() {
        Activity home = mRunner.firstStart();
        ShortVideoTest.tapChannel(home, "直播");
        mRunner.run(Duration.ofSeconds(2));

        // the server's live streams under the header of slow-live cameras
        WrapRecyclerView list = liveList(home.getWindow().getDecorView());
        // With exactly one header, adapter position 0 is the header, so the server's streams start
        // at position 1.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("直播：烟台国际马拉松", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.item_news_title));
        // Row 2 may not be laid out yet, so the list is scrolled to it and run for 200 ms before
        // its holder is asked for.
        list.scrollToPosition(2);
        mRunner.run(Duration.ofMillis(200));
        assertEquals("图文直播：烟台市政府新闻发布会", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.item_news_title));
        // Back at the top, the header is attached again, and findViewById can reach the camera
        // list nested in it.
        list.scrollToPosition(0);
        mRunner.run(Duration.ofMillis(200));
        RecyclerView cards = list.findViewById(R.id.slowlive_recycler);
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("慢直播：烟台山灯塔", text(card, R.id.item_news_title));

        // a camera: its stream, view count and comments from the server
        card.performClick();
        // The two-second run lets the card's click open its activity. The returned activity must
        // then be SlowLiveActivity.
        Activity camera = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(camera), camera instanceof SlowLiveActivity);
        assertEquals("慢直播：烟台山灯塔", text(camera.getWindow().getDecorView(), R.id.nav_title));
        // The expected value is the exact string the activity shows for the camera's view count
        // from the server.
        assertEquals("观看量12.3万", text(camera.getWindow().getDecorView(), R.id.slowlive_viewcount));
        RecyclerView comments = camera.findViewById(R.id.comment_recycler);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("每天都来看一眼", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.item_comment_content));
    }
}
