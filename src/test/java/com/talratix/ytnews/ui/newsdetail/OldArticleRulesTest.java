/*
 * Drives the older NewsDetailActivity and ImageNewsDetailActivity, launched with the extras a news
 * list gives them, against the stub server. open waits until the loading layout hides or the retry
 * view shows, so it returns for both a found and a missing article. The single test runs in order.
 * A missing id shows retry, and an empty comment is refused without a server write. A first admire
 * is stored and a second is refused. Last, the gallery shows its title and its picture counter.
 */
package com.talratix.ytnews.ui.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older article opened as a news list opens it (its manifest entry with newsid, channeltype
 * and channelname): an article the server lacks offers a retry, an empty comment is refused, an
 * admire is kept by the server; the gallery opened the same way loads its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class OldArticleRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private Activity open(String newsId) {
        // newsid, channeltype and channelname are the extras a news list passes to this screen.
        mRunner.launch(NewsDetailActivity.class, new Intent().putExtra("newsid", newsId)
                .putExtra("channeltype", "jdnews").putExtra("channelname", "烟台"));
        // Either condition ends the wait: the loading layout GONE on success, or retry VISIBLE on
        // failure; without the second, a missing article would wait for the full timeout.
        OldStart.until(mRunner, () -> mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE
                || mRunner.current().findViewById(R.id.loading_retry).getVisibility() == View.VISIBLE);
        return mRunner.current();
    }

    @Test
    public void missingArticleRetriesEmptyCommentRefusedAdmireKept() {
        OldStart.earlierRun(true);
        // An id with no article in the sample data, so the load fails.
        Activity missing = open("999999");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.loading_retry).getVisibility());
        // The retry state: the retry view shows and the loading layout takes clicks.
        assertTrue(missing.findViewById(R.id.loading_layout).isClickable());

        Activity detail = open("300101");
        // The admire count stays hidden while the article has no admires.
        assertEquals(View.GONE, detail.findViewById(R.id.news_detail_dzcount).getVisibility());
        // Counted before the tap, so only a comment stored by this tap would change the size.
        int comments = mRunner.server().stored("oldComments").getAsJsonArray().size();
        detail.findViewById(R.id.news_detail_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Taps confirm with nothing typed.
        popup.getContentView().findViewById(R.id.sure).performClick();
        mRunner.run(java.time.Duration.ofMillis(500));
        assertEquals("请输入评论内容", OldStart.toast());
        assertEquals(comments, mRunner.server().stored("oldComments").getAsJsonArray().size());
        // The popup is closed before the admire tap.
        popup.dismiss();

        detail.findViewById(R.id.news_detail_dzlayout).performClick();
        TextView count = detail.findViewById(R.id.news_detail_dzcount);
        // The count shows once the server has answered; the first admire makes it 1.
        OldStart.until(mRunner, () -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        // Reads the first stored admire, so the sample data must start with none; it names the
        // user and the item.
        JsonObject admire = mRunner.server().stored("oldAdmires").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("1002", admire.get("uid").getAsString());
        assertEquals("300101", admire.get("itemid").getAsString());

        // admired once only
        detail.findViewById(R.id.news_detail_dzlayout).performClick();
        // The second tap is refused with a toast.
        assertEquals("已点赞！", OldStart.toast());

        // the gallery, opened with the extras a list gives it, shows the item's first picture
        mRunner.launch(ImageNewsDetailActivity.class, new Intent().putExtra("newsid", "203202").putExtra("channeltype", "jdnews"));
        Activity gallery = mRunner.current();
        OldStart.until(mRunner, () -> gallery.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals("回顾：烟台港新航线开通仪式", ((TextView) gallery.findViewById(R.id.imagenews_title)).getText().toString());
        // The counter reads the current picture over the total: the first of two.
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.imagenews_count)).getText().toString());
    }
}
