/*
 * Checks that an attachment link in an article opens TbsPreviewActivity, which shows an
 * unsupported-file-type dialog and finishes when the dialog's left button is tapped. The link is
 * taken from the article content the server stores and handed to the browser view's WebViewClient,
 * as a tap in the page would hand it.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.TbsPreviewActivity;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NewsAttachmentTest {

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
    public void attachmentOpensInPreviewThatCannotOpenIt() {
        Activity home = mRunner.firstStart();
        Activity detail = NewsLikeTest.open(mRunner, home, NewsLikeTest.NEWS_ID, NewsLikeTest.JSON_URL);

        // the page's part: the reader taps the body's first attachment link
        String body = mRunner.server().stored("files").getAsJsonObject().getAsJsonObject("cms_news/" + NewsLikeTest.NEWS_ID + ".json").get("content").getAsString();
        // Takes the first href value in the article's HTML; the test fails at find() if the body
        // has none.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(body);
        assertTrue(link.find());
        WebView web = (WebView) ((X5BrowserView) detail.findViewById(R.id.news_browser_view)).getView();
        // A true result from shouldOverrideUrlLoading means the app handled the link itself
        // instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));

        // One second of app time lets the preview screen start and show its dialog before it is
        // read.
        Activity preview = mRunner.run(Duration.ofSeconds(1));
        assertTrue(preview instanceof TbsPreviewActivity);
        Dialog dialog = AppRunner.dialog();
        assertEquals("不支持的文件类型", ((TextView) dialog.findViewById(R.id.dialog_device_title)).getText().toString());
        dialog.findViewById(R.id.dialog_device_left).performClick();
        assertTrue(preview.isFinishing());
    }
}
