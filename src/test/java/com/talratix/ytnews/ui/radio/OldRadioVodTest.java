package com.talratix.ytnews.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.television.TelevisionVodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;

/**
 * The 广播电视 tab's 听广播 page, 点播: the radio channel's programmes (OkGo's cache of an earlier
 * run's channels, as its first load reads) and the chosen programme's shows from the server; a
 * show tapped goes into the player.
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

    @Test
    public void programmesListedAndAShowPlays() {
        OldStart.earlierRun(false);
        MainActivity first = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, first, 1);
        // this run's 点播 pages: 看电视's reads the channels from the server into OkGo's cache
        OldStart.until(mRunner, () -> {
            TelevisionVodFragment tv = AppRunner.fragment(first.getSupportFragmentManager(), TelevisionVodFragment.class);
            return tv != null && ((RecyclerView) tv.getView().findViewById(R.id.vod_left_recycler)).getAdapter().getItemCount() > 0;
        });

        // a later start: 听广播's 点播 reads the channels from that cache
        MainActivity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 1);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.live_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        mRunner.run(java.time.Duration.ofMillis(500));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.radio_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        View[] vod = new View[1];
        OldStart.until(mRunner, () -> {
            RadioVodFragment page = AppRunner.fragment(main.getSupportFragmentManager(), RadioVodFragment.class);
            vod[0] = page == null ? null : page.getView();
            return vod[0] != null && ((RecyclerView) vod[0].findViewById(R.id.vod_right_recycler)).getAdapter().getItemCount() > 0;
        });
        // then the first programme's shows from the server
        RecyclerView programmes = vod[0].findViewById(R.id.vod_left_recycler);
        RecyclerView shows = vod[0].findViewById(R.id.vod_right_recycler);
        assertEquals("[早安烟台, 新闻午报]", OldStart.rows(programmes, R.id.vod_left_title).toString());
        assertEquals("[早安烟台 2026-12-16, 早安烟台 2026-12-15]", OldStart.rows(shows, R.id.vod_right_title).toString());

        AppRunner.row(programmes, 1).performClick();
        OldStart.until(mRunner, () -> OldStart.rows(shows, R.id.vod_right_title).toString().equals("[新闻午报 2026-12-15]"));

        AppRunner.row(shows, 0).performClick();
        JzvdStd player = vod[0].findViewById(R.id.vod_radio_player);
        assertTrue(player.jzDataSource.containsTheUrl("https://vod.newsportal.example/xwwb/20261215.mp3"));
        assertEquals(View.VISIBLE, AppRunner.row(shows, 0).findViewById(R.id.spin_kit).getVisibility());
    }
}
