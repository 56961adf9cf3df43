/*
 * Exercises the headlines page of home against the sample server: the blocks and news rows it
 * renders, the header banner, load-more paging and opening articles, then a variant server whose
 * body has only header blocks. texts walks a RecyclerView position by position, scrolling each
 * into view and recursing into nested lists, so text inside header lists and banners is collected.
 * rows counts a WrapRecyclerView's header views as positions too. assertArticle consumes the
 * intent the preceding click started from the application shadow.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.widget.layout.WrapRecyclerView;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.adapter.ViewPagerAdapter;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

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
    public void headlinesShowTheServersBlocksLoadMoreAndOpenTheArticle() throws Exception {
        Activity home = mRunner.firstStart();
        ViewPager pager = home.findViewById(R.id.news_viewpager);
        // Page 0's fragment is taken straight from the pager adapter, and its view holds the first
        // channel's feed.
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView feed = page.findViewById(R.id.news_recycler);

        List<String> shown = texts(feed);
        // the header blocks (text, icons), the blocks of the body, the anchor's block and the news rows
        for (String text : new String[]{"烟台苹果迎来丰收季", "烟台今起启动冬季供暖试运行", "政务", "医院",
                "第十届烟台国际葡萄酒博览会", "烟台", "便民", "航拍：秋日里的昆嵛山", "烟台发布：今冬供暖时间确定",
                "推荐：烟台十大必去海滩", "烟台山景区夜游项目开放", "市区新增二十处口袋公园", "烟台港集装箱吞吐量增长"}) {
            // Passing the text as the message names the missing one on failure.
            assertTrue(text, shown.contains(text));
        }
        // The adapter count without header rows, kept to measure how many rows load-more adds.
        int rows = feed.getAdapter().getItemCount();

        // the header's banner holds the server's two pages; a page opens its news
        feed.scrollToPosition(0);
        // Idles the main looper 50 ms so the scroll is laid out and the header's view holder
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView header = page.findViewById(R.id.header_recycler);
        Banner<?, ?> banner = header.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.big_banner);
        // getRealCount is the number of pages, not counting the extra items the looping banner
        // adds around them.
        assertEquals(2, banner.getRealCount());
        // the banner turns its pages by itself: back to the first one
        banner.setCurrentItem(banner.getStartPosition(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the current
        // page's holder can be found and clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertArticle("100101");

        // pulling up loads the guide's next page after its last news
        ((SmartRefreshLayout) page.findViewById(R.id.news_refresh)).autoLoadMore();
        mRunner.run(Duration.ofSeconds(2));
        // The next page adds four rows, one of them 黄渤海新区智能制造园投产.
        assertEquals(rows + 4, feed.getAdapter().getItemCount());
        assertTrue(texts(feed).contains("黄渤海新区智能制造园投产"));

        // a row opens the article
        RecyclerView.ViewHolder row = null;
        // Walks every position, header ones included, scrolling each into view; if no row matches,
        // row stays null and the click below throws.
        for (int i = 0; i < rows(feed) && row == null; i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains("烟台山景区夜游项目开放")) {
                row = holder;
            }
        }
        row.itemView.performClick();
        assertArticle("100601");

        // the headlines' body with only its first three blocks, all of them header blocks
        String body = "cms_chan/body/000003/001/001/000/000/000003001001000000000_body.json";
        // Reads the sample data file itself and takes the headlines body's array of blocks from
        // under files.
        JsonArray guides = JsonParser.parseString(new String(Files.readAllBytes(StubServer.SAMPLE_DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("files").getAsJsonArray(body);
        JsonArray three = new JsonArray();
        // guides.get(i) fails if the sample body holds fewer than three blocks.
        for (int i = 0; i < 3; i++) {
            three.add(guides.get(i));
        }
        JsonObject files = new JsonObject();
        files.add(body, three);
        JsonObject data = new JsonObject();
        data.add("files", files);
        // Stops the first runner before building the second on the cut-down data.
        mRunner.stop();
        mRunner = new AppRunner(SampleVariant.with(data.toString()));
        Intent headlines = new Intent().putExtra("channel_type", "page").putExtra("channel_name", "头条")
                .putExtra("channel_detail_json", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/001/000/000/000003001001000000000_f91e4b97.json");
        // Starts NewsListActivity directly with the extras a headlines channel carries, so the
        // page loads the cut-down body.
        Activity channel = mRunner.launch(NewsListActivity.class, headlines);
        mRunner.run(Duration.ofSeconds(3));
        RecyclerView threeBlocks = channel.findViewById(R.id.news_recycler);
        shown = texts(threeBlocks);
        assertTrue(shown.toString(), shown.contains("烟台苹果迎来丰收季") && shown.contains("政务"));
        // The header blocks' texts are shown while the adapter holds no rows: with only header
        // blocks, the body list stays empty.
        assertEquals(0, threeBlocks.getAdapter().getItemCount());
    }

    /** The article screen was asked to open the news. */
    private static void assertArticle(String newsId) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newsId, next.getStringExtra("news_id"));
        assertEquals("https://news-content.example/cms_mob/v200/cms_news/" + newsId + ".json", next.getStringExtra("news_json_url"));
    }

    /** The rows of the list, with its header. */
    private static int rows(RecyclerView list) {
        // For example, 10 items and 1 header view give 11 positions to walk.
        return list.getAdapter().getItemCount() + (list instanceof WrapRecyclerView ? ((WrapRecyclerView) list).getHeaderViewsCount() : 0);
    }

    /** The texts of every row of the list, each row scrolled into view. */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Off-screen positions have no view holder, so each one is scrolled to first; holders
        // still missing are skipped.
        for (int i = 0; i < rows(list); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                out.addAll(texts(holder.itemView));
            }
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A nested list with an adapter goes through the list overload, so its off-screen rows are
        // read too. This check comes before the ViewGroup check because a RecyclerView is a
        // ViewGroup. Only visible TextViews count, so hidden labels cannot make an assertion pass.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.addAll(texts((RecyclerView) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }
}
