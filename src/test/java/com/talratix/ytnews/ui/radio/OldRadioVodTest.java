package com.talratix.ytnews.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.television.OldTvVodTest;
import com.talratix.ytnews.ui.television.TelevisionVodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;

import java.util.List;

/**
 * The 广播电视 tab's 听广播 page, 点播: the radio channel's programmes (OkGo's cache of an earlier
 * run's channels, as its first load reads) and the chosen programme's shows from the server; a
 * show tapped goes into the player. A programme with more than a page of shows loads the next page
 * below the first when the list is pulled up.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRadioVodTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** 广播电视 → 听广播 → 点播 on a later start: the page once its first programme's shows are listed. */
    private static View radioVod(AppRunner runner) {
        MainActivity main = OldStart.laterStart(runner);
        OldStart.tab(runner, main, 1);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.live_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        runner.run(java.time.Duration.ofMillis(500));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.radio_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        View[] vod = new View[1];
        OldStart.until(runner, () -> {
            RadioVodFragment page = AppRunner.fragment(main.getSupportFragmentManager(), RadioVodFragment.class);
            vod[0] = page == null ? null : page.getView();
            return vod[0] != null && ((RecyclerView) vod[0].findViewById(R.id.vod_right_recycler)).getAdapter().getItemCount() > 0;
        });
        return vod[0];
    }

    @Test
    public void programmesListedAndAShowPlays() throws Exception {
        OldStart.earlierRun(false);
        MainActivity first = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, first, 1);
        // this run's 点播 pages: 看电视's reads the channels from the server into OkGo's cache
        OldStart.until(mRunner, () -> {
            TelevisionVodFragment tv = AppRunner.fragment(first.getSupportFragmentManager(), TelevisionVodFragment.class);
            return tv != null && ((RecyclerView) tv.getView().findViewById(R.id.vod_left_recycler)).getAdapter().getItemCount() > 0;
        });

        // a later start: 听广播's 点播 reads the channels from that cache
        View vod = radioVod(mRunner);
        // then the first programme's shows from the server
        RecyclerView programmes = vod.findViewById(R.id.vod_left_recycler);
        RecyclerView shows = vod.findViewById(R.id.vod_right_recycler);
        assertEquals("[早安烟台, 新闻午报]", OldStart.rows(programmes, R.id.vod_left_title).toString());
        assertEquals("[早安烟台 2026-12-16, 早安烟台 2026-12-15]", OldStart.rows(shows, R.id.vod_right_title).toString());

        AppRunner.row(programmes, 1).performClick();
        OldStart.until(mRunner, () -> OldStart.rows(shows, R.id.vod_right_title).toString().equals("[新闻午报 2026-12-15]"));

        AppRunner.row(shows, 0).performClick();
        JzvdStd player = vod.findViewById(R.id.vod_radio_player);
        assertTrue(player.jzDataSource.containsTheUrl("https://vod.newsportal.example/xwwb/20261215.mp3"));
        assertEquals(View.VISIBLE, AppRunner.row(shows, 0).findViewById(R.id.spin_kit).getVisibility());

        // a programme with more than a page of shows: pulled up, its next page follows the first
        mRunner.stop();
        mRunner = new AppRunner(OldTvVodTest.moreShows("601", 20));
        View more = radioVod(mRunner);
        RecyclerView moreShows = more.findViewById(R.id.vod_right_recycler);
        assertEquals(20, moreShows.getAdapter().getItemCount());
        ((SmartRefreshLayout) more.findViewById(R.id.vod_refreshlayout)).autoLoadMore();
        OldStart.until(mRunner, () -> moreShows.getAdapter().getItemCount() == 22);
        List<String> all = OldStart.rows(moreShows, R.id.vod_right_title);
        assertEquals("早安烟台 2026-12-16", all.get(0));
        assertEquals("[往期节目 18, 往期节目 19, 往期节目 20]", all.subList(19, all.size()).toString());
    }
}
