/*
 * Robolectric test of the on-demand TV page. It lists channels and programmes from the stub
 * server, opens a programme in VodDetailActivity with its first show playing, and keeps a later
 * show in the player when more shows load. setUp builds the runner from moreShows, which extends
 * the sample's oldNorthNews list with 20 extra shows for channel 501. That gives one programme
 * more than a page of shows. The test reaches the page through OldStart's helpers and polls with
 * OldStart.until wherever content appears after a click, reading rows through OldStart.rows and
 * AppRunner.row.
 */
package com.talratix.ytnews.ui.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The 广播电视 tab's 看电视 page, 点播: the TV channels and their programmes from the server, a
 * programme's shows opened in VodDetailActivity with the first one in the player; a later show
 * played stays in the player when the next page of shows loads.
 */
@RunWith(RobolectricTestRunner.class)
public class OldTvVodTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(moreShows("501", 20));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The sample with count more shows of the North channel after its own ones (往期节目 1, 2, ...). */
    public static File moreShows(String channelId, int count) throws IOException {
        // Reads the whole sample file as UTF-8 and keeps only its oldNorthNews array; the extra
        // shows are appended after the existing entries, so the sample's own shows stay first.
        JsonArray shows = JsonParser.parseString(new String(Files.readAllBytes(StubServer.SAMPLE_DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("oldNorthNews");
        for (int i = 1; i <= count; i++) {
            JsonObject show = new JsonObject();
            // Ids and titles are built from channelId and i: for channel 501 and i = 1 the newsId
            // is 5019101 and the title 往期节目 1, and i = 20 gives 5019120.
            show.addProperty("newsId", channelId + "9" + (100 + i));
            show.addProperty("channelId", channelId);
            show.addProperty("title", "往期节目 " + i);
            show.addProperty("pubDate", "2026-11-30 18:30:00");
            // orgAuthor carries each show's video address; the test later expects show 2's address
            // in the player.
            show.addProperty("orgAuthor", "https://vod.newsportal.example/more/" + channelId + "-" + i + ".mp4");
            show.addProperty("webUrl", "https://www.newsportal.example/vod/" + channelId + "9" + (100 + i) + ".html");
            show.addProperty("guideImage", "");
            shows.add(show);
        }
        // Only the extended array goes into the JSON handed to SampleVariant.with, whose File the
        // runner is then built from.
        JsonObject data = new JsonObject();
        data.add("oldNorthNews", shows);
        return SampleVariant.with(data.toString());
    }

    @Test
    public void channelsListedAndAProgrammeOpensOnDemand() {
        OldStart.earlierRun(false);
        MainActivity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 1);
        // The tab layout's first child holds the tab views; clicking its child 1 picks the second
        // tab, whose page the wait below looks for as TelevisionVodFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.television_tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // A one-element array lets the lambda pass the found page view out, since a lambda cannot
        // assign a local variable; the wait ends only once the page exists and its channel list
        // has rows.
        View[] vod = new View[1];
        OldStart.until(mRunner, () -> {
            TelevisionVodFragment page = AppRunner.fragment(main.getSupportFragmentManager(), TelevisionVodFragment.class);
            vod[0] = page == null ? null : page.getView();
            return vod[0] != null && ((RecyclerView) vod[0].findViewById(R.id.vod_left_recycler)).getAdapter().getItemCount() > 0;
        });
        RecyclerView channels = vod[0].findViewById(R.id.vod_left_recycler);
        RecyclerView programmes = vod[0].findViewById(R.id.vod_right_recycler);
        // the radio's channel (audio only) is left out
        assertEquals("[新闻综合频道, 经济科技频道]", OldStart.rows(channels, R.id.vod_left_title).toString());
        assertEquals("[烟台新闻, 今日视点]", OldStart.rows(programmes, R.id.vod_right_title).toString());

        // The assertion right after this click has no wait, so the programme list is expected to
        // refill with the second channel's programmes at once.
        AppRunner.row(channels, 1).performClick();
        assertEquals("[经济观察, 财经快讯]", OldStart.rows(programmes, R.id.vod_right_title).toString());

        // The wait also requires text in the current-title view, because the assertions below read
        // it along with the player's source.
        AppRunner.row(programmes, 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof VodDetailActivity
                && ((TextView) mRunner.current().findViewById(R.id.vod_detail_curtitle)).getText().length() > 0);
        Activity detail = mRunner.current();
        assertEquals("经济观察", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("[经济观察：港口物流]", OldStart.rows(detail.findViewById(R.id.vod_detail_recycler), R.id.vod_item_title).toString());
        assertEquals("正在播放：经济观察：港口物流", ((TextView) detail.findViewById(R.id.vod_detail_curtitle)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.vod_detail_nocontent).getVisibility());
        assertTrue(((VodDetailActivity) detail).vodDetailPlayer.jzDataSource.containsTheUrl("https://vod.newsportal.example/jjgc/20261215.mp4"));

        // a programme with more than a page of shows: a later show played stays in the player
        // when the next page loads below it
        mRunner.back();
        // Back on the list, channel 0's first programme is the one moreShows extended; the wait
        // requires a VodDetailActivity other than detail, so the earlier screen cannot satisfy it.
        AppRunner.row(channels, 0).performClick();
        AppRunner.row(programmes, 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof VodDetailActivity && mRunner.current() != detail
                && ((TextView) mRunner.current().findViewById(R.id.vod_detail_curtitle)).getText().length() > 0);
        VodDetailActivity more = (VodDetailActivity) mRunner.current();
        RecyclerView shows = more.findViewById(R.id.vod_detail_recycler);
        // Twenty rows make the first page. After loading more, the list holds 22 rows whose last
        // two are shows 19 and 20, so the programme has 2 shows of its own before the 20 added
        // ones. That makes row 3 往期节目 2.
        assertEquals(20, shows.getAdapter().getItemCount());
        AppRunner.row(shows, 3).performClick();
        assertEquals("正在播放：往期节目 2", ((TextView) more.findViewById(R.id.vod_detail_curtitle)).getText().toString());
        ((SmartRefreshLayout) more.findViewById(R.id.vod_detail_refreshlayout)).autoLoadMore();
        // autoLoadMore asks for the next page; once both remaining shows are in, the title and
        // player source must still name show 2.
        OldStart.until(mRunner, () -> shows.getAdapter().getItemCount() == 22);
        assertEquals("[往期节目 19, 往期节目 20]", OldStart.rows(shows, R.id.vod_item_title).subList(20, shows.getAdapter().getItemCount()).toString());
        assertEquals("正在播放：往期节目 2", ((TextView) more.findViewById(R.id.vod_detail_curtitle)).getText().toString());
        assertTrue(more.vodDetailPlayer.jzDataSource.containsTheUrl("https://vod.newsportal.example/more/501-2.mp4"));
    }
}
