/*
 * Opens tab 1 (广播电视) of MainActivity after an earlier run and a later start. It checks 看电视 and
 * then 听广播: the channel list, the day's programmes of the chosen channel, and the stream URL in
 * the Jzvd player. live() polls through the tab's fragment and its child LiveFragmentDanghong
 * until that page has a view and at least one programme. stream() reads the player's current URL
 * and gives null until a source is set. Choosing another channel changes the programmes and the
 * stream separately, so the test waits for both.
 */
package com.talratix.ytnews.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.radio.RadioFragment;
import com.talratix.ytnews.ui.television.TelevisionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jzvd.Jzvd;

/**
 * The 广播电视 tab live: 看电视 and 听广播 list the channels the older store keeps from the server,
 * the chosen channel's programmes of the day and its stream in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLiveTest {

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

    /** The live page of 看电视 or 听广播, once its programmes came. */
    private View live(MainActivity main, Class<? extends Fragment> tab) {
        // A one-slot array lets the polling lambda pass the page it found back to the method.
        View[] page = new View[1];
        OldStart.until(mRunner, () -> {
            // Null while the tab's fragment has not been added yet; the loop then polls again.
            Fragment host = AppRunner.fragment(main.getSupportFragmentManager(), tab);
            // The live page is a child fragment of the tab's host, so it is found through the
            // host's child manager.
            LiveFragmentDanghong live = host == null ? null : AppRunner.fragment(host.getChildFragmentManager(), LiveFragmentDanghong.class);
            page[0] = live == null ? null : live.getView();
            // A view alone is not enough: the programme list must have filled before the caller
            // reads it.
            return page[0] != null && ((RecyclerView) page[0].findViewById(R.id.television_program_recycler)).getAdapter().getItemCount() > 0;
        });
        return page[0];
    }

    private static String stream(View page) {
        // The player is the first child of live_layout.
        Jzvd player = (Jzvd) ((ViewGroup) page.findViewById(R.id.live_layout)).getChildAt(0);
        // Null until the page has given the player a source, which is what the waits below poll
        // for.
        return player.jzDataSource == null ? null : String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    @Test
    public void tvAndRadioLiveShowChannelsProgrammesAndStreams() {
        OldStart.earlierRun(false);
        // laterStart hands back the MainActivity the later start ends on.
        MainActivity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 1);
        View tv = live(main, TelevisionFragment.class);
        RecyclerView channels = tv.findViewById(R.id.television_channel_recycler);
        RecyclerView programmes = tv.findViewById(R.id.television_program_recycler);
        assertEquals("[烟台新闻综合, 烟台经济科技]", OldStart.rows(channels, R.id.program_left_title).toString());
        // Only the first channel row is checked for its marker, the chosen channel at first.
        assertEquals(View.VISIBLE, AppRunner.row(channels, 0).findViewById(R.id.program_left_left).getVisibility());
        assertEquals("[烟台新闻, 今日视点]", OldStart.rows(programmes, R.id.program_title).toString());
        assertEquals("[18:30, 19:00]", OldStart.rows(programmes, R.id.program_time).toString());
        // The stream is set after the lists fill, so the test waits for it separately.
        OldStart.until(mRunner, () -> stream(tv) != null);
        assertEquals("https://live.newsportal.example/tv1/index.m3u8", stream(tv));

        AppRunner.row(channels, 1).performClick();
        // The programme list and the stream update apart from each other, so both must change
        // before the next check.
        OldStart.until(mRunner, () -> OldStart.rows(programmes, R.id.program_title).contains("经济观察")
                && "https://live.newsportal.example/tv2/index.m3u8".equals(stream(tv)));
        assertEquals("[财经快讯, 经济观察]", OldStart.rows(programmes, R.id.program_title).toString());

        // 听广播
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.live_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        // Half a second for the tab switch before looking for the radio page.
        mRunner.run(Duration.ofMillis(500));
        View radio = live(main, RadioFragment.class);
        assertEquals("[烟台新闻广播, 烟台经济广播]", OldStart.rows(radio.findViewById(R.id.television_channel_recycler), R.id.program_left_title).toString());
        assertEquals("[早安烟台, 新闻午报]", OldStart.rows(radio.findViewById(R.id.television_program_recycler), R.id.program_title).toString());
        // As on the TV page, the stream comes after the lists.
        OldStart.until(mRunner, () -> stream(radio) != null);
        assertEquals("https://live.newsportal.example/fm101/index.m3u8", stream(radio));
    }
}
