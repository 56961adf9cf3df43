/*
 * Submits feedback from the my page twice. The first try, with the text field empty, must be
 * refused with a toast before anything reaches the stub server. The second, with text, must arrive
 * as exactly one stored submission and close the screen. The stored entry's params carry the typed
 * content and a contentType of 200.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_feedback).performClick();
        Activity feedback = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(feedback), feedback instanceof FeedbackActivity);

        feedback.findViewById(R.id.feedback_commit).performClick();
        mRunner.run(Duration.ofMillis(500));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A zero count proves the refusal happened on the device, with no request sent.
        assertEquals(0, mRunner.server().stored("submittedContents").getAsJsonArray().size());

        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("公交查询能否加上到站提醒？");
        feedback.findViewById(R.id.feedback_commit).performClick();
        // Three seconds give the request time to complete and the screen time to start finishing.
        mRunner.run(Duration.ofSeconds(3));
        JsonArray sent = mRunner.server().stored("submittedContents").getAsJsonArray();
        assertEquals(1, sent.size());
        assertTrue(feedback.isFinishing());
        JsonObject params = sent.get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("公交查询能否加上到站提醒？", params.get("content").getAsString());
        // The content type is compared as a string, so a stored number 200 would not match.
        assertEquals("200", params.get("contentType").getAsString());
    }
}
