package com.talratix.ytnews.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.ui.newslist.NewsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch ad with an in-app link (ytnews://, through utils.JumpUtils): a tap opens the news
 * list of its channel over MainActivity, and a row of the list its article.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLaunchAdTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(OldStart.launchAdTo("{\"to\": \"newslist\", \"channelid\": \"3001\"}"));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void adLinkOpensTheChannelsNewsList() throws Exception {
        OldStart.tapLaunchAd(mRunner, false);

        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsListActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.newslist_recycler)).getAdapter().getItemCount() > 0);
        Activity list = mRunner.current();
        RecyclerView rows = list.findViewById(R.id.newslist_recycler);
        assertEquals("[滨海路灯光秀今晚开启, 烟台至大连跨海通道规划公布, 养马岛冬季观鸟指南]", OldStart.rows(rows, R.id.news_item_title).toString());
        // a row without a guide image shows none
        assertEquals(View.VISIBLE, AppRunner.row(rows, 0).findViewById(R.id.news_item_image).getVisibility());
        assertTrue(AppRunner.row(rows, 1).findViewById(R.id.news_item_image) == null);

        AppRunner.row(rows, 1).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals("300102", mRunner.current().getIntent().getStringExtra("newsid"));

        // back through the list to MainActivity, started beneath it
        mRunner.back();
        assertTrue(String.valueOf(mRunner.back()), mRunner.current() instanceof MainActivity);
        // the launcher finished when the link opened, so Back does not return to it
        assertFalse(ActivityUtils.isActivityExistsInStack(LaunchActivity.class));
    }
}
