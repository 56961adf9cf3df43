/*
 * Drives the app through an AppRunner over the stub server's sample data. After OldStart's earlier
 * run and later start, the first row of the live list opens NewsDetailActivity, its comment area
 * opens NewsCommentActivity, and a comment is posted through a popup. Each step waits with
 * OldStart.until for the next screen or row count, then checks both the views and what the stub
 * server stored. The test then returns to the same detail activity, hands it a Scene for another
 * article, and checks that the WebView reloads with that article.
 */
package com.talratix.ytnews.ui.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mob.moblink.Scene;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * An older article as the 视频 tab's 直播 list opens it: its text and counts from the server, its
 * comments, and a comment posted by the logged-in user; a shared link of another article handed to
 * it then shows that article.
 */
@RunWith(RobolectricTestRunner.class)
public class OldArticleTest {

    /**
     * Built anew over the sample data before each test and stopped after it.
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

    @Test
    public void articleOpensWithItsCommentsAndANewCommentShows() {
        // The test has no login step, yet the posted comment carries uid 1002 and nickname 海边听涛,
        // so the logged-in state comes from this setup or the sample data.
        OldStart.earlierRun(true);
        MainActivity main = OldStart.laterStart(mRunner);
        RecyclerView live = OldStart.liveList(mRunner, main);
        // The live list has two rows; row 0 is the article the rest of the test opens.
        assertEquals("[民生访谈：市交通运输局走进直播间, 回顾：烟台港新航线开通仪式]", OldStart.rows(live, R.id.item_livenews_title).toString());

        AppRunner.row(live, 0).performClick();
        // Waits for the activity switch and for the loading layout to be hidden, because the page
        // HTML is read only after loading ends.
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        Activity detail = mRunner.current();
        // The WebView is the first child of the news_detail_webview container, not the container
        // itself; its shadow gives the data of the last loadDataWithBaseURL call.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.news_detail_webview)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The html is passed as the message, so a failed check prints the whole page.
        assertTrue(html, html.contains("<h1 id=\"title\">民生访谈：市交通运输局走进直播间</h1>")
                && html.contains("12-16 09:00") && html.contains("就新开通的公交线路和冬季出行安排回答市民提问"));
        // A count of 2 matches the two comments listed on the comments screen below.
        assertEquals("2", ((TextView) detail.findViewById(R.id.news_detail_plcount)).getText().toString());

        // the comments, newest first
        detail.findViewById(R.id.news_detail_pllayout).performClick();
        // Waits until the adapter has rows, because the list fills after the screen appears.
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsCommentActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        Activity comments = mRunner.current();
        RecyclerView commentList = comments.findViewById(R.id.recyclerView);
        assertEquals("[冬季末班车能不能延后？, 希望多开几条到开发区的公交。]", OldStart.rows(commentList, R.id.comment_content).toString());

        // a new comment: kept by the server, on top of the list, waiting for review
        comments.findViewById(R.id.writeComments).performClick();
        // The write button opens a PopupWindow, not an activity, so the popup is taken from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("公交站牌能加上到站时间吗？");
        popup.getContentView().findViewById(R.id.sure).performClick();
        // The two earlier comments plus the new one give 3 rows.
        OldStart.until(mRunner, () -> commentList.getAdapter().getItemCount() == 3);
        assertEquals("公交站牌能加上到站时间吗？", OldStart.rows(commentList, R.id.comment_content).get(0));
        View row = AppRunner.row(commentList, 0);
        assertEquals("海边听涛", ((TextView) row.findViewById(R.id.comment_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_state).getVisibility());
        // The popup closes once the post succeeds.
        assertTrue(!popup.isShowing());

        // The last element of the oldComments array is taken as the comment just posted, so the
        // check does not depend on how many sample comments the array already holds.
        JsonArray stored = mRunner.server().stored("oldComments").getAsJsonArray();
        JsonObject saved = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("公交站牌能加上到站时间吗？", saved.get("content").getAsString());
        assertEquals("1002", saved.get("uid").getAsString());
        // itemid 203201 and the title tie the saved comment to the article opened from row 0.
        assertEquals("203201", saved.get("itemid").getAsString());
        assertEquals("民生访谈：市交通运输局走进直播间", saved.get("title").getAsString());

        // back on the article, MobLink (the host's part) hands it a shared link of another article
        assertSame(detail, mRunner.back());
        // The Scene carries newsid 300101 and channeltype jdnews in its params, and
        // onReturnSceneData is called directly on the same detail activity.
        Scene scene = new Scene();
        scene.params = new HashMap<>();
        scene.params.put("newsid", "300101");
        scene.params.put("channeltype", "jdnews");
        ((NewsDetailActivity) detail).onReturnSceneData(scene);
        // The test keeps reading the same WebView object, so the second article has to load into
        // it after loading ends again.
        OldStart.until(mRunner, () -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1 id=\"title\">滨海路灯光秀今晚开启</h1>"));
    }
}
