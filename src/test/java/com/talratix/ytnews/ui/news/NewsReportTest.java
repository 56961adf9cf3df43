/*
 * Covers the detail screen's "more" menu. Sharing to a messaging app ends cancelled, and a report
 * sent through ReportActivity reaches the stub server. withText searches a view tree depth-first
 * for a TextView with exactly the given text. menu uses withText to click a row of the popup, and
 * both are static for reuse. The report's fields are checked on the first entry of the server's
 * submittedContents.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsReportTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The view showing the text in the activity's window and the popups over it. */
    static View withText(View view, String text) {
        // Exact text match; the first match in depth-first order wins, and null comes back when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The "more" menu of the article's bar, then one of its rows. */
    static void menu(AppRunner runner, Activity detail, String row) {
        // The 300 ms lets the menu show before the decor view is searched; a row that is not found
        // gives null, and its click throws.
        detail.findViewById(R.id.nav_more).performClick();
        runner.run(Duration.ofMillis(300));
        withText(detail.getWindow().getDecorView(), row).performClick();
    }

    @Test
    public void shareIsCancelledAndReportReachesServer() {
        Activity home = mRunner.firstStart();
        // No login here; the article is opened as a guest.
        Activity detail = NewsLikeTest.open(mRunner, home, "100102", "https://news-content.example/cms_mob/v200/cms_news/100102.json");

        // share: the panel; with WeChat on the phone (the host's part), sharing there is cancelled
        menu(mRunner, detail, "分享");
        // Lets the share panel dialog come up before its button is looked up.
        mRunner.run(Duration.ofMillis(500));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the share target's package with the shadow package manager, so the app finds
        // it installed when its button is tapped.
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        AppRunner.dialog().findViewById(R.id.tv_share_wechat).performClick();
        mRunner.run(Duration.ofMillis(300));
        // The panel's tap ends in the cancel toast.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        menu(mRunner, detail, "举报");
        // run returns the activity in front after a second, which must be the report screen.
        Activity report = mRunner.run(Duration.ofSeconds(1));
        assertTrue(report instanceof ReportActivity);
        // Child index 2 is the third laid-out reason row; getChildAt counts on-screen children, so
        // this holds only while the first rows are visible.
        RecyclerView reasons = report.findViewById(R.id.report_recycler);
        ((CheckBox) reasons.getChildAt(2).findViewById(R.id.item_checkbox)).setChecked(true);
        ((EditText) report.findViewById(R.id.report_edit)).setText("数字与原文不符");
        report.findViewById(R.id.report_commit).performClick();
        // The completion dialog appears only after the server has answered the submission.
        NewsLikeTest.until(mRunner, () -> AppRunner.dialog() != null);

        assertEquals("完成", ((TextView) withText(AppRunner.dialog().getWindow().getDecorView(), "完成")).getText().toString());
        // Reads the params of the first stored submission, so the sample data must hold no earlier
        // one.
        JsonObject sent = mRunner.server().stored("submittedContents").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("100102", sent.get("objectId").getAsString());
        // The expected codes are those the app sends for the chosen reason and for article
        // content, compared as strings.
        assertEquals("900100000", sent.get("reportType").getAsString());
        assertEquals("300", sent.get("contentType").getAsString());
        assertEquals("数字与原文不符", sent.get("content").getAsString());
        // The report screen closes itself after completing; the wait ends once it is finishing.
        NewsLikeTest.until(mRunner, report::isFinishing);
        assertTrue(report.isFinishing());
    }
}
