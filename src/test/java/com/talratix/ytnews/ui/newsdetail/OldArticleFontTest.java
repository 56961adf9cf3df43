package com.talratix.ytnews.ui.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.view.SliderFont;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older article's font size, chosen on SliderFont, applied to the page and kept for the next
 * article; read aloud from the page's 朗读, with no speech engine to be had.
 */
@RunWith(RobolectricTestRunner.class)
public class OldArticleFontTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The article as a news list opens it, and the page of its web view. */
    private WebView open(String newsId) {
        mRunner.launch(NewsDetailActivity.class, new Intent().putExtra("newsid", newsId)
                .putExtra("channeltype", "jdnews").putExtra("channelname", "烟台"));
        OldStart.until(mRunner, () -> mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return (WebView) ((ViewGroup) mRunner.current().findViewById(R.id.news_detail_webview)).getChildAt(0);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void fontSizeAppliedAndKeptReadAloudHasNoEngine() {
        OldStart.earlierRun(false);
        WebView page = open("300101");
        Activity detail = mRunner.current();
        // the page template asks the app for its size: the default step
        NewsDetailActivity app = (NewsDetailActivity) shadowOf(page).getJavascriptInterface("app");
        assertEquals(1.2f, app.getWebFontSize(), 0f);

        detail.findViewById(R.id.news_detail_font).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SliderFont slider = popup.getContentView().findViewById(R.id.font_slider);
        touch(slider, MotionEvent.ACTION_DOWN, 0);
        touch(slider, MotionEvent.ACTION_UP, 10000);
        assertEquals("javascript:setFontSize(1.4)", shadowOf(page).getLastEvaluatedJavascript());
        popup.getContentView().findViewById(R.id.font_ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals(4, SPUtils.getInstance("news_font").getInt("fontIndex"));

        // the next article opens at the chosen size
        WebView next = open("300102");
        assertEquals(1.4f, ((NewsDetailActivity) shadowOf(next).getJavascriptInterface("app")).getWebFontSize(), 0f);

        // 朗读 on the page: the speech stand-in gives no synthesizer, the page's button stays as it was
        ((NewsDetailActivity) shadowOf(next).getJavascriptInterface("app")).voicePlay();
        mRunner.run(java.time.Duration.ofMillis(200));
        assertEquals("语音模块初始化失败！", OldStart.toast());
        assertFalse(String.valueOf(shadowOf(next).getLastEvaluatedJavascript()).contains("onVoiceStart"));
    }
}
