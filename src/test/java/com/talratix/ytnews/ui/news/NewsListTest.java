/*
 * Checks NewsListActivity, the screen that shows one channel. The test scrolls the home feed row
 * by row until it finds a row with a nav block, clicks that block's first entry, and checks the
 * channel screen's title and its NewsItemFragment. It then builds the activity directly from
 * intent extras to see which fragment each channel type and link choose. texts flattens the text
 * of a view tree and is reused by NewsZhuantiTest.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A channel outside the home strip: opened from a feed's nav block, or by its type and link. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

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
    public void navBlockOpensTheChannelScreenAndRoutesGoToTheirPages() {
        Activity home = mRunner.firstStart();
        ViewPager pager = home.findViewById(R.id.news_viewpager);
        // The home pager's first page holds the feed; its view must already exist after
        // firstStart.
        RecyclerView feed = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.news_recycler);
        RecyclerView navs = null;
        // Scrolls one position at a time and idles the main looper so the holder gets bound; the
        // loop has no bound and runs until some row holds navs_recycler.
        for (int i = 0; navs == null; i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            // The holder is null for positions not yet laid out, and rows without a nav block give
            // null from findViewById; both keep the loop going.
            navs = holder == null ? null : holder.itemView.findViewById(R.id.navs_recycler);
        }
        navs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // run returns the activity in front after three seconds.
        Activity channel = mRunner.run(Duration.ofSeconds(3));

        assertTrue(channel instanceof NewsListActivity);
        assertEquals("烟台", ((TextView) channel.findViewById(R.id.nav_title)).getText().toString());
        Fragment page = ((NewsListActivity) channel).getSupportFragmentManager().findFragmentById(R.id.newslist_fragment_container);
        assertTrue(page instanceof NewsItemFragment);
        assertTrue(texts(page.getView()).contains("烟台地铁一号线最新进展"));

        // an outer channel's ytrm:// link opens the page it names, with an empty query too; a channel of no known type an empty page
        assertTrue(open("outer", "本地热卖", "ytrm://shop_goods_list") instanceof ShopGoodsListFragment);
        // The trailing "?" gives an empty query, which must still resolve to the same page.
        assertTrue(open("outer", "本地热卖", "ytrm://shop_goods_list?") instanceof ShopGoodsListFragment);
        assertTrue(open("unknown", "其它", null) instanceof EmptyFragment);
    }

    private static Fragment open(String type, String name, String link) {
        // channel_type, channel_name and channel_link are the extras the screen is built from; the
        // link may be null, as in the unknown case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("channel_type", type).putExtra("channel_name", name).putExtra("channel_link", link);
        // setup() takes the activity through create, start and resume, so its fragment is
        // committed before it is looked up.
        NewsListActivity screen = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        return screen.getSupportFragmentManager().findFragmentById(R.id.newslist_fragment_container);
    }

    /**
     * Depth-first: adds the text of every TextView leaf in child order; a null view fails both
     * instanceof checks and gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }
}
