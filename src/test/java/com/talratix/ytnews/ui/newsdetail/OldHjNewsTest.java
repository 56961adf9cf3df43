/*
 * Opens favourites rows that lead to HjNewsDetailActivity, through a helper that waits for loading
 * to end and returns the inner WebView. Row 1 has page text, so the test checks the HTML given to
 * loadDataWithBaseURL; row 2 has none, so the test checks the URL loaded instead. Between the two,
 * a comment is posted from the detail screen's popup. That post both stores a record with itemtype
 * hjnews and moves the app to NewsCommentActivity.
 */
package com.talratix.ytnews.ui.newsdetail;

import static org.junit.Assert.assertEquals;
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

/**
 * The association news (HjNewsDetailActivity) as the user's favourites open it: its text in the
 * page template with its counts, a comment posted listed on the comments screen; an item with
 * no text loads its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHjNewsTest {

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
     * The same wait as in the article tests, but for HjNewsDetailActivity; the WebView is the
     * first child of the news_detail_webview container.
     */
    private WebView open(RecyclerView favors, int row) {
        AppRunner.row(favors, row).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof HjNewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return (WebView) ((ViewGroup) mRunner.current().findViewById(R.id.news_detail_webview)).getChildAt(0);
    }

    @Test
    public void favouriteOpensTheAssociationNewsAndACommentIsListed() {
        OldStart.earlierRun(true);
        MainActivity main = OldStart.laterStart(mRunner);
        RecyclerView favors = OldStart.favourites(mRunner, main);
        // Three sample favourites: row 1 has page text and row 2 has none.
        assertEquals("[养马岛冬季观鸟指南, 市摄影家协会举办“海岸线”冬季摄影展, 市作家协会公布年度征文获奖名单]",
                OldStart.rows(favors, R.id.news_item_title).toString());

        WebView page = open(favors, 1);
        Activity detail = mRunner.current();
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Checks the title, time and body inside the template HTML; the html is the failure
        // message, so a miss prints the page.
        assertTrue(html, html.contains("<h1 id=\"title\">市摄影家协会举办“海岸线”冬季摄影展</h1>")
                && html.contains("2026-12-15 14:00") && html.contains("展出会员作品一百二十幅"));
        // A count of 2 matches the two earlier comments listed later on the comments screen.
        assertEquals("2", ((TextView) detail.findViewById(R.id.news_detail_plcount)).getText().toString());

        // a comment: kept by the server as the association's, then the comments screen with it on top
        detail.findViewById(R.id.news_detail_comment).performClick();
        // The comment button opens a popup, which is read from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("周末带孩子去看看");
        popup.getContentView().findViewById(R.id.sure).performClick();
        // Pressing sure leads straight to NewsCommentActivity; the 3 rows are the two earlier
        // comments plus the new one on top.
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsCommentActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        assertEquals("[周末带孩子去看看, 展览到什么时候结束？, 养马岛那组日出拍得真好]",
                OldStart.rows(mRunner.current().findViewById(R.id.recyclerView), R.id.comment_content).toString());
        JsonArray stored = mRunner.server().stored("oldComments").getAsJsonArray();
        // The last element of oldComments is the comment just posted.
        JsonObject saved = stored.get(stored.size() - 1).getAsJsonObject();
        // itemtype hjnews and itemid 500101 tie the record to the association item opened from row
        // 1.
        assertEquals("hjnews", saved.get("itemtype").getAsString());
        assertEquals("500101", saved.get("itemid").getAsString());
        assertEquals("1002", saved.get("uid").getAsString());

        // an item with no text opens its own page
        mRunner.back();
        // The first back leaves the comments screen and this one leaves the detail screen, so the
        // favourites list is showing again.
        mRunner.back();
        WebView other = open(favors, 2);
        // With no text the page is loaded by URL, so getLastLoadedUrl is checked instead of the
        // HTML data.
        assertEquals("https://hj.newsportal.example/news/500102.html", shadowOf(other).getLastLoadedUrl());
    }
}
