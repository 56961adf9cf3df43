/*
 * Runs like, favourite, share and follow on one short video as a logged-in user and checks each on
 * the page, in the server's stored records and, for follow, in the local database. openVideo, text
 * and icon are shared with the other video tests: openVideo finds a grid cell by title and returns
 * the feed page at the same index. text reads a TextView, and icon gives the resource a drawable
 * was created from, so icon states are compared as mipmap ids. The page is then rebound to check
 * that its item kept the new values. Last, the test scrolls to a video without an account to see
 * the avatar and follow button hidden.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.news.NewsLikeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** Opens the 微视 channel and taps the grid's video with that title: the feed, at that video's page. */
    static View openVideo(AppRunner runner, Activity home, String title) {
        ShortVideoTest.tapChannel(home, "微视");
        runner.run(Duration.ofSeconds(2));
        RecyclerView grid = home.findViewById(R.id.shortvideo_recycler);
        // Stays -1 when no cell has the title; findViewByPosition then gives no page and the title
        // check throws.
        int index = -1;
        // The loop does not stop at a match: each matching cell is clicked and the last match sets
        // index.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) cell.findViewById(R.id.item_gridvideo_title)).getText().toString())) {
                cell.performClick();
                index = i;
            }
        }
        Activity feed = runner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(feed), feed instanceof TikTokJYActivity);
        // The grid index is used as the feed position; the title check right after fails if the
        // feed orders its videos otherwise.
        View page = ((RecyclerView) feed.findViewById(R.id.rv_tiktok)).getLayoutManager().findViewByPosition(index);
        assertEquals(title, ShortVideoTest.title(page));
        return page;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int icon(View page, int id) {
        // getCreatedFromResId is the resource the drawable was loaded from, so a state change
        // shows up as a different mipmap id.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the server's store afresh on each call and returns the newsInfo record with that id,
     * or null when none matches.
     */
    private JsonObject newsInfo(String newsId) {
        for (JsonElement e : mRunner.server().stored("newsInfo").getAsJsonArray()) {
            if (newsId.equals(e.getAsJsonObject().get("newsId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void likeFavShareAndFollowOnOneVideo() {
        // The checks below expect the server to record this logged-in user as "2" in praiseUsers
        // and favUsers.
        NewsLikeTest.logIn();
        Activity home = mRunner.firstStart();
        View page = openVideo(mRunner, home, "渔人码头的夜景");
        Activity feed = mRunner.current();
        assertEquals("9", text(page, R.id.item_tiktok_zan_count));
        assertEquals("2", text(page, R.id.item_tiktok_fav_count));
        assertEquals("1", text(page, R.id.item_tiktok_share_count));
        // Starting state: 9 likes, 2 favourites, 1 share, and the like icon at the normal star.
        assertEquals(R.mipmap.tiktok_star_normal, icon(page, R.id.item_tiktok_zan_icon));

        // like: on the page and kept by the server for this user
        page.findViewById(R.id.item_tiktok_zan_layout).performClick();
        // One second covers the request and the page update: 9 becomes 10 on the page and in the
        // stored praiseCount.
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(page, R.id.item_tiktok_zan_count));
        assertEquals(R.mipmap.tiktok_star_selected, icon(page, R.id.item_tiktok_zan_icon));
        assertEquals(10, newsInfo("100203").get("praiseCount").getAsInt());
        assertTrue(newsInfo("100203").getAsJsonArray("praiseUsers").contains(new JsonPrimitive("2")));

        // favourite
        page.findViewById(R.id.item_tiktok_fav_layout).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(page, R.id.item_tiktok_fav_count));
        assertEquals(R.mipmap.fav_s, icon(page, R.id.item_tiktok_fav_icon));
        assertTrue(newsInfo("100203").getAsJsonArray("favUsers").contains(new JsonPrimitive("2")));

        // share: the panel; with WeChat on the phone (the host's part), sharing there is cancelled
        page.findViewById(R.id.item_tiktok_share_layout).performClick();
        mRunner.run(Duration.ofMillis(500));
        // Installing a package named com.tencent.mm makes WeChat look present to the app, and the
        // share then ends with 分享取消.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(feed.getPackageManager()).installPackage(wechat);
        // AppRunner.dialog gives the share panel the tap above opened.
        AppRunner.dialog().findViewById(R.id.tv_share_wechat).performClick();
        mRunner.run(Duration.ofMillis(300));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        // follow the video's account (烟台发布, from the splash's catalogue of accounts)
        assertTrue(page.findViewById(R.id.item_tiktok_avatar).isShown());
        assertTrue(page.findViewById(R.id.item_tiktok_checkview_layout).isShown());
        assertEquals(R.mipmap.tiktok_add_star, icon(page, R.id.item_tiktok_checkview));
        page.findViewById(R.id.item_tiktok_checkview_layout).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(R.mipmap.tiktok_add_check, icon(page, R.id.item_tiktok_checkview));
        // Entry 1 of the stored users is taken as the logged-in reader; its first followed channel
        // must be 4701.
        JsonObject reader = mRunner.server().stored("users").getAsJsonArray().get(1).getAsJsonObject();
        assertEquals(4701, reader.getAsJsonArray("favChannels").get(0).getAsJsonObject().get("channelId").getAsInt());
        // The follow is kept locally too: the database's record for channel 4701 has a favDate
        // above 0.
        assertTrue(GreenDBUtils.getInstance().queryGuanzhuChannel(4701).getFavDate() > 0);

        // the page bound again (as after scrolling back to it) shows what the item keeps
        RecyclerView pages = feed.findViewById(R.id.rv_tiktok);
        int position = pages.getChildAdapterPosition(page);
        // notifyItemChanged rebinds the page from its adapter item, so the counts and follow icon
        // must now come from the item's data, not from views the taps changed.
        pages.getAdapter().notifyItemChanged(position);
        mRunner.run(Duration.ofMillis(300));
        View again = pages.getLayoutManager().findViewByPosition(position);
        assertEquals("10", text(again, R.id.item_tiktok_zan_count));
        assertEquals("3", text(again, R.id.item_tiktok_fav_count));
        assertEquals(R.mipmap.tiktok_add_check, icon(again, R.id.item_tiktok_checkview));

        // a video of the 微视 channel, no account: neither avatar nor follow button
        pages.scrollToPosition(position == 0 ? 1 : 0);
        mRunner.run(Duration.ofMillis(300));
        View other = pages.getLayoutManager().findViewByPosition(position == 0 ? 1 : 0);
        // Either remaining title passes, since which one sits at that position depends on the
        // feed's order.
        assertTrue(ShortVideoTest.title(other), ShortVideoTest.title(other).matches("航拍烟台山|养马岛的清晨"));
        assertTrue(!other.findViewById(R.id.item_tiktok_avatar).isShown());
        assertTrue(!other.findViewById(R.id.item_tiktok_checkview_layout).isShown());
    }
}
