/*
 * Opens the 微视 channel from the home screen, taps the first video in its grid and swipes the
 * full-screen feed to its next page. The grid is expected to hold the three videos of the server's
 * guide. Titles are checked for membership in the known list rather than by position, and a
 * title's index in that list then picks the expected media id and like count. tapChannel and title
 * are shared with the other video tests.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The tab of the home news strip with the given title. */
    public static void tapChannel(Activity home, String title) {
        // The sliding tab view keeps its tabs inside its first child, so the tabs are that child's
        // children, each read as a TextView.
        ViewGroup channels = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (title.equals(((TextView) channels.getChildAt(i)).getText().toString())) {
                channels.getChildAt(i).performClick();
                return;
            }
        }
        // Thrown rather than returning quietly, so a missing channel fails at the tap instead of
        // at some later, unrelated check.
        throw new AssertionError("no channel " + title);
    }

    static String title(View page) {
        // Reads a feed page's title view; a page without R.id.item_tiktok_title, or a null page,
        // throws here.
        return ((TextView) page.findViewById(R.id.item_tiktok_title)).getText().toString();
    }

    @Test
    public void weishiChannelOpensVideoAndSwipesToTheNext() {
        Activity home = mRunner.firstStart();
        tapChannel(home, "微视");
        mRunner.run(Duration.ofSeconds(2));

        // the guide's videos in the grid, from the server's guide
        RecyclerView grid = home.findViewById(R.id.shortvideo_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        List<String> titles = Arrays.asList("航拍烟台山", "养马岛的清晨", "渔人码头的夜景");
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity feed = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(feed), feed instanceof TikTokJYActivity);

        RecyclerView pages = feed.findViewById(R.id.rv_tiktok);
        View first = pages.getLayoutManager().findViewByPosition(0);
        String firstTitle = title(first);
        assertTrue(firstTitle, titles.contains(firstTitle));
        // A Jzvd player is current once the feed has started its first video.
        assertTrue(Jzvd.CURRENT_JZVD != null);

        // a swipe up to the next video: it plays, with its counts from the server
        pages.smoothScrollToPosition(1);
        mRunner.run(Duration.ofSeconds(2));
        View second = pages.getLayoutManager().findViewByPosition(1);
        String secondTitle = title(second);
        assertTrue(secondTitle, titles.contains(secondTitle));
        assertNotEquals(firstTitle, secondTitle);
        // Media ids follow the list order from 100201: for 养马岛的清晨 at index 1 the playing URL must
        // contain 100202.
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().contains(String.valueOf(100201 + titles.indexOf(secondTitle))));
        // Like counts by list index are 86, 21 and 9; for 渔人码头的夜景 at index 2 the page must show 9.
        assertEquals(String.valueOf(new int[]{86, 21, 9}[titles.indexOf(secondTitle)]),
                ((TextView) second.findViewById(R.id.item_tiktok_zan_count)).getText().toString());
    }
}
