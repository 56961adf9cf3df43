/*
 * Opens a special-topic article through the push receiver, as tapping a notification does, and
 * checks NewsZhuantiActivity. It looks at the title, the banner in the first head row, and the
 * tabs built from the guides with each page's news. The notification extras carry pushType
 * openNews and the article's JSON URL, and run then returns the activity in front. The texts
 * wrapper idles the main looper for 50 ms before calling NewsListTest.texts, so pending layout is
 * done.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.push.JPushReceiver;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

/** A special topic opened from a push: its head blocks and its guides as tabs with their news. */
@RunWith(RobolectricTestRunner.class)
public class NewsZhuantiTest {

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
    public void topicShowsItsHeadAndGuides() {
        // The app is started first so it is running when the push opens the topic.
        mRunner.firstStart();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"pushType\": \"openNews\", \"jsonUrl\": \"https://news-content.example/cms_mob/v200/cms_news/100803.json\"}";
        // Calls the receiver directly with the application context, in place of a delivered
        // notification tap.
        new JPushReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        Activity topic = mRunner.run(Duration.ofSeconds(3));

        assertTrue(topic instanceof NewsZhuantiActivity);
        assertEquals("专题：烟台港口发展纪实", ((TextView) topic.findViewById(R.id.nav_title)).getText().toString());
        // the head block before the nav guide: the banner of two pages
        RecyclerView head = topic.findViewById(R.id.news_head_recycler);
        // Position 0 is the first head row, which holds the banner; the sample topic has two
        // banner pages.
        Banner<?, ?> banner = head.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.big_banner);
        assertEquals(2, banner.getRealCount());
        // the guides the nav guide lists, as tabs, each page with its news
        View tabs = topic.findViewById(R.id.zhuanti_tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // List equality shows both tab titles in order and that the tab layout holds no other
        // text.
        assertEquals(List.of("最新进展", "图说港口"), texts(tabs));
        ViewPager pager = topic.findViewById(R.id.zhuanti_pager);
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        // Pages come from the adapter's getItem, and their views must already exist.
        assertTrue(texts(pages.getItem(0).getView()).contains("烟台港西港区新泊位投用"));
        assertTrue(texts(pages.getItem(1).getView()).contains("图说：一个集装箱的旅程"));
    }

    private static List<String> texts(View view) {
        // Lets pending layout finish so newly bound rows carry their text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return NewsListTest.texts(view);
    }
}
