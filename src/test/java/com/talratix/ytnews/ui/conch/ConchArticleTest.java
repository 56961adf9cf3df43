/*
 * Checks that an article opened from an account's page shows its text and is tied to that account.
 * The test opens the account page with a conchId extra and clicks the first news row. It then
 * reads what the article screen's WebView was given: the HTML passed to loadDataWithBaseURL, and
 * the object exposed to page scripts under the name "blog". The runner is built fresh for each
 * test and stopped after it.
 */
package com.talratix.ytnews.ui.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A 海螺号 account's article, opened from the account's page: its text and the account on the page. */
@RunWith(RobolectricTestRunner.class)
public class ConchArticleTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A new runner over the sample data for every test, so nothing one test stores on the
        // server reaches another.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void accountsArticleOpensWithTheAccount() {
        // Called before the activity is launched, so whatever it prepares is in place when the
        // account page first loads.
        OldStart.earlierRun(true);
        Activity detail = mRunner.launch(ConchDetailActivity.class, new Intent().putExtra("conchId", 1));
        RecyclerView news = detail.findViewById(R.id.conch_detail_recycler);
        // The row clicked next is index 1, so the wait needs more than one row; in the sample data
        // row 0 is not a news item.
        OldStart.until(mRunner, () -> news.getAdapter().getItemCount() > 1);
        AppRunner.row(news, 1).performClick();
        // Both conditions are needed: the article activity can be current before its loading
        // layout is hidden, and reading the WebView then could find no HTML loaded yet.
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        WebView page = AppRunner.webView(mRunner.current().findViewById(R.id.news_detail_webview));
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1 id=\"title\">烟台发布：元旦假期出行提示</h1>") && html.contains("元旦假期全市出行安排。"));
        // The bean comes back as Object from the shadow and is cast; an isfavor of 0 means the
        // account counts as not followed, since nothing in this run followed it.
        BlogEntity.BlogsBean blog = (BlogEntity.BlogsBean) shadowOf(page).getJavascriptInterface("blog");
        assertEquals("烟台发布", blog.getBlogname());
        assertEquals(0, blog.getIsfavor());
    }
}
