/*
 * After a first start, places two fragments by hand in the home screen and checks what they show
 * from the sample server data. First the media hub, whose event moves it to its third page, and
 * then the 问政 channels fragment. The private show helper swaps a fragment into the activity's
 * content view and lets the app run, so each fragment's requests and callbacks finish before its
 * views are read. Fragment lookup, list lookup and row text come from MediaHubTest's static
 * helpers. Each test gets its own runner, stopped after it.
 */
package com.talratix.ytnews.ui.medias;

import static com.talratix.ytnews.ui.medias.MediaHubTest.list;
import static com.talratix.ytnews.ui.medias.MediaHubTest.page;
import static com.talratix.ytnews.ui.medias.MediaHubTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.event.ChangeMediaFragmentEvent;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengNewsChannelsFragment;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengNewsFragment;
import com.talratix.ytnews.ui.medias.newtv.TvVodFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
/**
 * The intermediate generation's tab fragments, which nothing in the code places: the test puts
 * each in the home screen its type names, as a tab would be.
 */
@RunWith(RobolectricTestRunner.class)
public class IntermediateScreensTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * commitNow attaches the fragment at once, so its getView is usable on return. Replacing
     * android.R.id.content puts it over the home screen's layout, and a second call takes the
     * place of the first fragment.
     */
    private Fragment show(FragmentActivity home, Fragment fragment) {
        home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // Two seconds of app time let the fragment's server requests answer and fill its views
        // before the caller asserts.
        mRunner.run(Duration.ofSeconds(2));
        return fragment;
    }

    @Test
    public void mediaAndWenZhengTabsOpenWithServerData() {
        // The fragments below are hosted by this activity's fragment manager, so the start must
        // end on HomeActivity.
        Activity home = mRunner.firstStart();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);

        // 媒体: five pages; the event moves it to 看电视 with the server's on-demand columns
        Fragment media = show((FragmentActivity) home, MediaParentFragment.newInstance());
        ViewPager pages = media.getView().findViewById(R.id.media_parent_viewpager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("看电视", pages.getAdapter().getPageTitle(2));
        // Posting the event with page 2 is what moves the pager. The one-second run lets its
        // subscriber act before getCurrentItem is read.
        EventBus.getDefault().post(new ChangeMediaFragmentEvent(2, 0));
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(2, pages.getCurrentItem());
        // page searches the home screen's fragments and, recursively, their children, because
        // TvVodFragment sits inside the hub's pager rather than at top level.
        RecyclerView vods = list(page((FragmentActivity) home, TvVodFragment.class), R.id.vod_recycler);
        assertEquals(4, vods.getAdapter().getItemCount());
        assertEquals("烟台新闻", text(vods, 0, R.id.item_vod_title));

        // 问政: the newest programme on top, one page per channel of the server's tree
        Fragment wenzheng = show((FragmentActivity) home, WenZhengNewsChannelsFragment.newInstance());
        // The media fragment was replaced by this show, so the views read here belong to the 问政
        // fragment only.
        assertEquals("问政烟台：市住房和城乡建设局",
                ((TextView) wenzheng.getView().findViewById(R.id.wenzheng_top_title)).getText().toString());
        ViewPager channels = wenzheng.getView().findViewById(R.id.wenzheng_viewpager);
        assertEquals(5, channels.getAdapter().getCount());
        assertEquals("问政", channels.getAdapter().getPageTitle(0));
        // page returns the first WenZhengNewsFragment in depth-first order among the five channel
        // pages. This test expects it to be the 问政 page with two rows.
        RecyclerView news = list(page((FragmentActivity) home, WenZhengNewsFragment.class), R.id.news_recycler);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("问政追踪：电梯维修已完成", text(news, 0, R.id.item_news_title));
    }
}
