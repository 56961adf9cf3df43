/*
 * Posts a comment on a short video through its comment popups, then checks the failure message
 * shown on a slow network. The user is set directly through JDUCUserUtil after start, as if kept
 * from an earlier run. The feed is opened at 航拍烟台山, and its comment count, the comment list popup
 * and the input popup are driven in turn. topPopup takes the last child of the activity's decor
 * view, where these popups are expected, so it is called only after a popup is shown. The last
 * part holds the server's replies, scrolls to another video and taps fav in its comment list
 * before that video's info arrives, then releases the server.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.widget.JDCommentListPopup;
import com.talratix.ytnews.widget.JDCommentPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {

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
     * Also used by SlowLiveCommentTest; on a decor view with no children it would ask for index
     * -1.
     */
    static View topPopup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static RecyclerView openComments(AppRunner runner, Activity feed) {
        RecyclerView pages = feed.findViewById(R.id.rv_tiktok);
        // getChildAt(0) is taken as the page on screen; its comment button opens the list popup.
        pages.getLayoutManager().getChildAt(0).findViewById(R.id.item_tiktok_comment_layout).performClick();
        runner.run(Duration.ofSeconds(1));
        View popup = topPopup(feed);
        assertTrue(String.valueOf(popup), popup instanceof JDCommentListPopup);
        // The top view must be the comment list popup, or its recycler lookup would find nothing.
        return popup.findViewById(R.id.pop_commentlist_recycler);
    }

    private static String comment(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_comment_content)).getText().toString();
    }

    @Test
    public void commentPostedOnVideoShows() {
        Activity home = mRunner.firstStart();
        // a user who logged in during an earlier run
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"1\", \"phone\": \"13800000001\", \"nickname\": \"烟台读者\", \"token\": \"uc-token-reader\"}", JDUCUser.class));
        ShortVideoTest.tapChannel(home, "微视");
        mRunner.run(Duration.ofSeconds(2));
        RecyclerView grid = home.findViewById(R.id.shortvideo_recycler);
        // Each cell titled 航拍烟台山 is clicked; the position is not kept, so the feed page is read
        // through getChildAt(0) below.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if ("航拍烟台山".equals(((TextView) cell.findViewById(R.id.item_gridvideo_title)).getText().toString())) {
                cell.performClick();
            }
        }
        Activity feed = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(feed), feed instanceof TikTokJYActivity);
        // The page shows 2, matching the two comments the list popup shows next.
        assertEquals("2", ((TextView) ((RecyclerView) feed.findViewById(R.id.rv_tiktok)).getLayoutManager().getChildAt(0)
                .findViewById(R.id.item_tiktok_comment_count)).getText().toString());

        // the video's comments from the server, newest first
        RecyclerView list = openComments(mRunner, feed);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("周末去爬烟台山", comment(list, 0));

        // 写评论: the input popup, sent
        topPopup(feed).findViewById(R.id.news_comment).performClick();
        mRunner.run(Duration.ofMillis(500));
        View input = topPopup(feed);
        assertTrue(String.valueOf(input), input instanceof JDCommentPopup);
        ((EditText) input.findViewById(R.id.pop_comment_content)).setText("夜景也很好看");
        input.findViewById(R.id.pop_comment_confirm).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The toast speaks of review, yet reopening the list below shows the comment at once with
        // three entries.
        assertEquals("已提交，请等待审核...", ShadowToast.getTextOfLatestToast());

        // open again: the posted comment is on the server, first in the list
        topPopup(feed).findViewById(R.id.pop_commentlist_cancel).performClick();
        mRunner.run(Duration.ofMillis(500));
        list = openComments(mRunner, feed);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("夜景也很好看", comment(list, 0));

        // on a slow network: another video whose info has not arrived yet, fav in its comments is refused
        topPopup(feed).findViewById(R.id.pop_commentlist_cancel).performClick();
        mRunner.run(Duration.ofMillis(500));
        RecyclerView pages = feed.findViewById(R.id.rv_tiktok);
        // at is the adapter position of the page now shown; the target is 1 from position 0,
        // otherwise the page before.
        int at = pages.getChildAdapterPosition(pages.getLayoutManager().getChildAt(0));
        // While held, the server answers nothing, so the new page's info request stays pending
        // until release.
        mRunner.server().hold();
        pages.smoothScrollToPosition(at == 0 ? 1 : at - 1);
        mRunner.run(Duration.ofSeconds(2));
        openComments(mRunner, feed);
        topPopup(feed).findViewById(R.id.news_fav).performClick();
        mRunner.run(Duration.ofMillis(500));
        // With that info not yet arrived, fav is refused and the toast 查询数据失败 appears.
        assertEquals("查询数据失败", ShadowToast.getTextOfLatestToast());
        mRunner.server().release();
    }
}
