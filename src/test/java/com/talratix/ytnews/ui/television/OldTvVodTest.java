package com.talratix.ytnews.ui.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 广播电视 tab's 看电视 page, 点播: the TV channels and their programmes from the server, a
 * programme's shows opened in VodDetailActivity with the first one in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class OldTvVodTest {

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
    public void channelsListedAndAProgrammeOpensOnDemand() {
        OldStart.earlierRun(false);
        MainActivity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 1);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.television_tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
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

        AppRunner.row(channels, 1).performClick();
        assertEquals("[经济观察, 财经快讯]", OldStart.rows(programmes, R.id.vod_right_title).toString());

        AppRunner.row(programmes, 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof VodDetailActivity
                && ((TextView) mRunner.current().findViewById(R.id.vod_detail_curtitle)).getText().length() > 0);
        Activity detail = mRunner.current();
        assertEquals("经济观察", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("[经济观察：港口物流]", OldStart.rows(detail.findViewById(R.id.vod_detail_recycler), R.id.vod_item_title).toString());
        assertEquals("正在播放：经济观察：港口物流", ((TextView) detail.findViewById(R.id.vod_detail_curtitle)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.vod_detail_nocontent).getVisibility());
        assertTrue(((VodDetailActivity) detail).vodDetailPlayer.jzDataSource.containsTheUrl("https://vod.newsportal.example/jjgc/20261215.mp4"));
    }
}
