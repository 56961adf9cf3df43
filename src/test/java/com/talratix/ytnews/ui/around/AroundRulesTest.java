/*
 * Fills the post form twice, with a different field left empty each time. It checks the toast from
 * each submit and that the server's oldRounds store does not grow.
 */
package com.talratix.ytnews.ui.around;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The 身边 post form, from its manifest entry: a post without a title or without content is refused, nothing reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AroundRulesTest {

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
     * Sets both fields, so each call replaces what the previous one typed. It then returns the
     * last toast after 300 ms.
     */
    private String publish(Activity pub, String title, String content) {
        ((EditText) pub.findViewById(R.id.aroundpub_title)).setText(title);
        ((EditText) pub.findViewById(R.id.aroundpub_content)).setText(content);
        pub.findViewById(R.id.pub_button).performClick();
        mRunner.run(Duration.ofMillis(300));
        return OldStart.toast();
    }

    @Test
    public void postWithoutTitleOrContentIsRefused() {
        OldStart.earlierRun(true);
        Activity pub = mRunner.launch(PubActivity.class);
        assertEquals("请输入标题", publish(pub, "", "今天在养马岛码头看到成群的海鸥。"));
        assertEquals("请输入内容", publish(pub, "养马岛的海鸥回来了", ""));
        // 2 is the store's size with no post added, so either refused post would have raised it.
        assertEquals(2, mRunner.server().stored("oldRounds").getAsJsonArray().size());
    }
}
