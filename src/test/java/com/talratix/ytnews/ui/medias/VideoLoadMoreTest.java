/*
 * Builds a sample server whose one guide holds 101 short videos, starts the app on the 微视 channel
 * and checks that tapping the grid's last video opens the swipe feed, which then fetches the
 * guide's next page. setUp builds the JSON the AppRunner serves. The test drives the home grid
 * first and then the TikTokJYActivity feed. tearDown stops the runner after each test.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class VideoLoadMoreTest {

    /** The 微视 guide with more videos than a page of 99. */
    private static final int VIDEOS = 101;

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        JsonArray news = new JsonArray();
        // Items are numbered 1 to 101, and id, URL and title all derive from i: item 99 has id
        // 300099, video 300099.mp4 and title 烟台短视频99, which lets the test map a shown title back
        // to its URL.
        for (int i = 1; i <= VIDEOS; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("url", "https://video.news-content.example/" + (300000 + i) + ".mp4");
            JsonArray videos = new JsonArray();
            videos.add(video);
            JsonObject item = new JsonObject();
            item.addProperty("newsId", String.valueOf(300000 + i));
            item.addProperty("title", "烟台短视频" + i);
            item.addProperty("newsType", 4);
            item.addProperty("channelId", 3002001);
            // Each later item is one minute older, so ascending i is newest first: item 1 is at
            // 1700000000000 and item 101 at 1700000000000 - 6060000.
            item.addProperty("pubDate", 1700000000000L - i * 60000L);
            item.add("videos", videos);
            news.add(item);
        }
        JsonObject guides = new JsonObject();
        // The items go under the guide key, and the whole object is passed to SampleVariant.with
        // to make the data the runner serves.
        guides.add("100005204", news);
        JsonObject data = new JsonObject();
        data.add("guides", guides);
        mRunner = new AppRunner(SampleVariant.with(data.toString()));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void feedEndLoadsTheGuidesNextPage() {
        Activity home = mRunner.firstStart();
        ShortVideoTest.tapChannel(home, "微视");
        // Two seconds of app time let the channel's first page load and bind into the grid.
        mRunner.run(Duration.ofSeconds(2));

        // the grid holds the guide's first page; its last video opens the feed at the feed's end
        RecyclerView grid = home.findViewById(R.id.shortvideo_recycler);
        assertEquals(99, grid.getAdapter().getItemCount());
        // Scrolling first gives position 98, the 99th video, a view holder; without it
        // findViewHolderForAdapterPosition may return null.
        grid.scrollToPosition(98);
        mRunner.run(Duration.ofMillis(300));
        View last = grid.findViewHolderForAdapterPosition(98).itemView;
        assertEquals("烟台短视频99", ((TextView) last.findViewById(R.id.item_gridvideo_title)).getText().toString());
        last.performClick();
        Activity feed = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(feed), feed instanceof TikTokJYActivity);

        // the 21 videos around the tapped one, then the guide's next page after it from the server
        assertEquals(21, ((ArrayList<?>) feed.getIntent().getSerializableExtra("news")).size());
        RecyclerView pages = feed.findViewById(R.id.rv_tiktok);
        // 23 is the 21 passed in plus the 2 the server still holds on the next page, 100 and 101.
        assertEquals(23, pages.getAdapter().getItemCount());
        assertEquals("烟台短视频99", ShortVideoTest.title(pages.getLayoutManager().findViewByPosition(20)));

        // a swipe up to the next video: one of the new page, playing
        pages.smoothScrollToPosition(21);
        mRunner.run(Duration.ofSeconds(2));
        String next = ShortVideoTest.title(pages.getLayoutManager().findViewByPosition(21));
        // Either new video is accepted, so the check does not depend on the order in which the
        // next page is appended.
        assertTrue(next, new HashSet<>(Arrays.asList("烟台短视频100", "烟台短视频101")).contains(next));
        // Drops the five-character prefix 烟台短视频 to get the item number, then checks that the
        // player's current URL ends with that item's 3000xx.mp4, so the swiped-to video is the one
        // playing.
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith((300000 + Integer.parseInt(next.substring(5))) + ".mp4"));
        // nothing comes after the guide's last video
        assertEquals(23, pages.getAdapter().getItemCount());
    }
}
