/*
 * Logs in, opens the sample article's comment list, posts a comment through the JDCommentPopup,
 * and checks what the server stored and what the list shows when reopened. rows lays the list out
 * at a fixed size and joins each shown comment text with '|', so expected strings end in '|'.
 * count reads the adapter so that until can wait for the list to load.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.widget.JDCommentPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The comment texts the list shows, top down. */
    static String rows(Activity comments) {
        RecyclerView list = comments.findViewById(R.id.comment_recycler);
        // Measuring and laying out at 320x4000 px makes the list create child views for the loaded
        // comments without a real screen; only children that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.item_comment_content)).getText()).append('|');
        }
        return out.toString();
    }

    private static int count(Activity comments) {
        return ((RecyclerView) comments.findViewById(R.id.comment_recycler)).getAdapter().getItemCount();
    }

    @Test
    public void postCommentAndSeeItListed() {
        NewsLikeTest.logIn();
        Activity home = mRunner.firstStart();
        Activity detail = NewsLikeTest.open(mRunner, home, NewsLikeTest.NEWS_ID, NewsLikeTest.JSON_URL);

        detail.findViewById(R.id.news_comment_btn_layout).performClick();
        Activity comments = mRunner.run(Duration.ofMillis(500));
        assertTrue(comments instanceof NewsCommentActivity);
        NewsLikeTest.until(mRunner, () -> count(comments) > 0);
        // These are the seeded comments for this article, top to bottom.
        assertEquals("希望以后能有更多航线。|航线开通对外贸企业是好消息。|", rows(comments));

        comments.findViewById(R.id.news_comment).performClick();
        mRunner.run(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) comments.getWindow().getDecorView();
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof JDCommentPopup);
        ((EditText) popup.findViewById(R.id.pop_comment_content)).setText("  新航线方便了出口。 ");
        popup.findViewById(R.id.pop_comment_confirm).performClick();
        NewsLikeTest.until(mRunner, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已提交，请等待审核...", ShadowToast.getTextOfLatestToast());

        JsonObject saved = null;
        // The loop leaves saved as the stored array's last element, the comment just posted.
        for (JsonElement e : mRunner.server().stored("comments").getAsJsonArray()) {
            saved = e.getAsJsonObject();
        }
        assertEquals("新航线方便了出口。", saved.get("content").getAsString());
        // The nickname comes from the user NewsLikeTest.logIn sets up.
        assertEquals("海边听涛", saved.get("nick_name").getAsString());
        assertEquals(NewsLikeTest.NEWS_ID, saved.get("target_id").getAsString());
        assertEquals("烟台港开通新的集装箱航线", saved.get("target_title").getAsString());

        // back on the article and into the list again: the new comment is on top
        comments.onBackPressed();
        detail.findViewById(R.id.news_comment_btn_layout).performClick();
        Activity again = mRunner.run(Duration.ofMillis(500));
        // A new NewsCommentActivity instance is required, so the list is loaded again rather than
        // reused.
        assertTrue(again != comments && again instanceof NewsCommentActivity);
        NewsLikeTest.until(mRunner, () -> count(again) > 0);
        // The posted comment is first even though it awaits review.
        assertTrue(rows(again), rows(again).startsWith("新航线方便了出口。|"));
        assertEquals("海边听涛", ((TextView) ((RecyclerView) again.findViewById(R.id.comment_recycler))
                .getChildAt(0).findViewById(R.id.item_comment_nickname)).getText().toString());
    }
}
