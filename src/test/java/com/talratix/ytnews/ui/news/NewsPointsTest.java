/*
 * Checks that reading an article earns points on the stub points server. Reads are counted from
 * the stored reading tasks, and points come from user 2's balance. The test reads 100101, reads it
 * again, then reads 100102. It then turns the points system off through JFConstants and reads
 * 100103, comparing the task count and the balance after each step.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.jifen.JFConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsPointsTest {

    /**
     * Base of the article JSON URLs; each open appends the id and ".json".
     */
    private static final String NEWS = "https://news-content.example/cms_mob/v200/cms_news/";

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
    public void readingANewsAddsItsPointsOnceAndThePointFlagTurnsThemOff() {
        NewsLikeTest.logIn();
        Activity home = mRunner.firstStart();
        long before = points();

        Activity detail = NewsLikeTest.open(mRunner, home, "100101", NEWS + "100101.json");
        // Waits on the server's record rather than a fixed time, since the task is sent
        // asynchronously.
        NewsLikeTest.until(mRunner, () -> reads() == 1);
        // Each reading task adds 2 points: one read gives before + 2, two give before + 4.
        assertEquals(before + 2, points());

        // the same news read again gives nothing; another news does
        detail = NewsLikeTest.open(mRunner, detail, "100101", NEWS + "100101.json");
        // No change is expected here, so a fixed second gives any duplicate task time to arrive
        // before counting.
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(1, reads());
        detail = NewsLikeTest.open(mRunner, detail, "100102", NEWS + "100102.json");
        NewsLikeTest.until(mRunner, () -> reads() == 2);
        assertEquals(before + 4, points());

        // with the points system off, reading sends no task
        JFConstants.setJFSystemEnable(false);
        NewsLikeTest.open(mRunner, detail, "100103", NEWS + "100103.json");
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(2, reads());
        assertEquals(before + 4, points());
    }

    /** The reading tasks the points server kept. */
    private int reads() {
        int n = 0;
        // Counts only records with the code YUE_DU_PU_TONG_XIN_WEN; other task codes in jfRecords
        // are ignored.
        for (JsonElement e : mRunner.server().stored("jfRecords").getAsJsonArray()) {
            if ("YUE_DU_PU_TONG_XIN_WEN".equals(e.getAsJsonObject().get("code").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** The balance of the logged-in user (2) on the points server. */
    private long points() {
        JsonArray users = mRunner.server().stored("users").getAsJsonArray();
        // Index 1 is the second stored user, taken as user 2; the result depends on that order in
        // the sample data.
        return users.get(1).getAsJsonObject().get("points").getAsLong();
    }
}
