/*
 * Starts the media hub through MediaParentActivity.start on page 2 and checks each of its five
 * pages against the sample server data. Those pages are TV on demand, TV channels with their
 * columns, radio channels with their programmes, live streams and short videos. It then opens two
 * on-demand columns: one with programmes, and one the server has none for, whose load-more ends.
 * The static page, list and text helpers are also used by IntermediateScreensTest. page walks the
 * whole fragment tree, because each page's lists can sit in child fragments of the pager's
 * fragments.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.medias.tv.VodJYListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaHubTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The fragment of that class among the hub's pages and their own pages. */
    static <F extends Fragment> F page(FragmentActivity hub, Class<F> type) {
        // Starts at the activity's top-level fragments. It returns null when no fragment of the
        // type is attached, and list then fails on it with a NullPointerException.
        return find(hub.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Each fragment is tested before its child manager is searched, so an outer match wins over
     * one nested inside it. Among siblings, the first in the manager's list order wins.
     */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * getView is null until the fragment's view exists, so this is only called after the runner
     * has let the page be created.
     */
    static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /**
     * Relies on AppRunner.row to give the row view at that adapter position; a missing id or a
     * view that is not a TextView fails the cast or the call.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) AppRunner.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabOpensWithServerDataAndTvChannelShowsItsProgrammes() throws Exception {
        Activity home = mRunner.firstStart();
        // as the app's router starts it: 看电视, on demand
        MediaParentActivity.start(home, 2, 0);
        // The three-second run lets the started activity come up and its pages load. The returned
        // current activity must be the hub.
        FragmentActivity hub = (FragmentActivity) mRunner.run(Duration.ofSeconds(3));
        assertTrue(String.valueOf(hub), hub instanceof MediaParentActivity);
        ViewPager tabs = hub.findViewById(R.id.media_parent_viewpager);
        // The pager shows the page index passed to start.
        assertEquals(2, tabs.getCurrentItem());

        // 看电视: all on-demand columns; live: the channels, the first one's columns
        RecyclerView vods = list(page(hub, com.talratix.ytnews.ui.medias.newtv.TvVodFragment.class), R.id.vod_recycler);
        assertEquals(4, vods.getAdapter().getItemCount());
        assertEquals("烟台新闻", text(vods, 0, R.id.item_vod_title));
        // The TV channel page holds the channel list and the chosen channel's name. The columns of
        // the first channel are read from a separate fragment found just after.
        Fragment tv = page(hub, com.talratix.ytnews.ui.medias.tv.TelevisionJYFragment.class);
        RecyclerView channels = list(tv, R.id.channel_recycler);
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals("烟台新闻综合频道栏目", ((TextView) tv.getView().findViewById(R.id.channel_name)).getText().toString());
        RecyclerView columns = list(page(hub, com.talratix.ytnews.ui.medias.tv.TeleJYVodFragment.class), R.id.vod_recycler);
        assertEquals(2, columns.getAdapter().getItemCount());
        assertEquals("直播烟台", text(columns, 1, R.id.item_vod_title));

        // another TV channel: its own columns
        AppRunner.row(channels, 1).performClick();
        // The assertions below read the columns list found before the click. They hold only if
        // choosing channel 1 refills that same list in place.
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("烟台经济科技频道栏目", ((TextView) tv.getView().findViewById(R.id.channel_name)).getText().toString());
        assertEquals("财经观察", text(columns, 0, R.id.item_vod_title));
        assertEquals("科技生活", text(columns, 1, R.id.item_vod_title));

        // 听广播: the radio channels and the first one's programmes of the day
        tabs.setCurrentItem(3);
        // Each page switch is followed by a run, so the page's fragment is created and its
        // requests answered before page finds it.
        mRunner.run(Duration.ofSeconds(1));
        Fragment radio = page(hub, com.talratix.ytnews.ui.medias.radio.RadioProgramsFragment.class);
        RecyclerView radioChannels = list(radio, R.id.radio_program_left_recycler);
        assertEquals(2, radioChannels.getAdapter().getItemCount());
        assertEquals("烟台综合广播", text(radioChannels, 0, R.id.item_channelleft_title));
        RecyclerView programmes = list(radio, R.id.radio_program_right_recycler);
        assertEquals(3, programmes.getAdapter().getItemCount());
        assertEquals("新闻直通车", text(programmes, 1, R.id.item_channelright_title));
        RecyclerView radioVods = list(page(hub, com.talratix.ytnews.ui.medias.radio.RadioJYVodFragment.class), R.id.radio_vod_recycler);
        assertEquals(2, radioVods.getAdapter().getItemCount());

        // 直播 and 精选: the live streams and the short videos
        tabs.setCurrentItem(4);
        mRunner.run(Duration.ofSeconds(1));
        // The live page's list uses the same id as the short-video page's list, so the fragment
        // class passed to page is what tells them apart.
        assertEquals(2, list(page(hub, com.talratix.ytnews.ui.medias.live.LiveJYFragment.class), R.id.shortvideo_recycler).getAdapter().getItemCount());
        tabs.setCurrentItem(0);
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(3, list(page(hub, com.talratix.ytnews.ui.medias.shortvideo.ShortVideoJYFragment.class), R.id.shortvideo_recycler).getAdapter().getItemCount());

        // 看电视 on demand: a column opens its programmes
        tabs.setCurrentItem(2);
        mRunner.run(Duration.ofMillis(500));
        // Row 0 of the on-demand list found earlier opens that column's programme list in
        // VodJYListActivity.
        AppRunner.row(vods, 0).performClick();
        Activity vodList = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(vodList), vodList instanceof VodJYListActivity);
        RecyclerView programmesOnDemand = list(page((FragmentActivity) vodList, com.talratix.ytnews.ui.medias.tv.TeleJYVodListFragment.class), R.id.vod_list_recycler);
        assertEquals(2, programmesOnDemand.getAdapter().getItemCount());

        // a column whose programmes the server lacks: its list stays empty, pulling up ends
        vodList.finish();
        // After finish, the app runs for 300 ms so the hub is back in front before its next row is
        // tapped.
        mRunner.runReturning(Duration.ofMillis(300));
        AppRunner.row(vods, 1).performClick();
        Activity emptyColumn = mRunner.run(Duration.ofSeconds(2));
        // The check against vodList makes sure a new list activity opened, and not the finished
        // one still reported as current.
        assertTrue(String.valueOf(emptyColumn), emptyColumn instanceof VodJYListActivity && emptyColumn != vodList);
        Fragment column = page((FragmentActivity) emptyColumn, com.talratix.ytnews.ui.medias.tv.TeleJYVodListFragment.class);
        assertEquals(0, list(column, R.id.vod_list_recycler).getAdapter().getItemCount());
        SmartRefreshLayout refresh = column.getView().findViewById(R.id.vod_list_refresh);
        // With no programmes from the server, a load-more must end back in RefreshState.None
        // within two seconds rather than stay in a loading state.
        refresh.autoLoadMore();
        mRunner.run(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }
}
