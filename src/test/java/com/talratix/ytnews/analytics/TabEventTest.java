/*
 * Checks that taps on the home screen's channel tabs are recorded as statistics events with pos_id
 * 28. While the st_config track_flag is off they are kept in the local database, and once it is 1
 * they are sent to the stats server. The test goes through the first start with AppRunner and taps
 * tabs by their visible text. It then reads what the stub server stored under statEvents to see
 * which taps left the device and in what order.
 */
package com.talratix.ytnews.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.STEntity;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabEventTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private void tapChannel(Activity home, String name) {
        // The sliding tab's first child holds one text view per channel, in tab order.
        ViewGroup channels = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (name.equals(((TextView) channels.getChildAt(i)).getText().toString())) {
                channels.getChildAt(i).performClick();
                // Half a second of app time lets the tap's event be handled and any upload be
                // answered before the checks.
                mRunner.run(Duration.ofMillis(500));
                return;
            }
        }
        // An absent channel fails the test here rather than at a later, less clear assertion.
        throw new AssertionError("no channel " + name);
    }

    /** The events of the top tabs (pos_id 28) the stats server kept, in the order they came. */
    private String sentTabs() {
        StringBuilder out = new StringBuilder();
        // Each stored entry is one upload, and its body array holds the records sent in it. An
        // upload without a body counts as empty.
        for (com.google.gson.JsonElement upload : mRunner.server().stored("statEvents").getAsJsonArray()) {
            JsonArray records = upload.getAsJsonObject().getAsJsonArray("body");
            for (com.google.gson.JsonElement r : records == null ? new JsonArray() : records) {
                JsonObject record = r.getAsJsonObject();
                if (record.get("pos_id").getAsInt() == 28) {
                    out.append(record.getAsJsonObject("custom_params").get("channelName").getAsString()).append(' ');
                }
            }
        }
        // Names are joined by spaces, so a series of uploads compares as one string. For example,
        // a real-time tap followed by the batch gives "头条 烟台".
        return out.toString().trim();
    }

    @Test
    public void tabEventsAreKeptThenSentWhenTheFlagSaysRealTime() {
        Activity home = mRunner.firstStart();

        // not real time: the tap is kept on the device
        tapChannel(home, "烟台");
        assertEquals("", sentTabs());
        // Up to 100 kept records are read. Their count is compared later with the size of the
        // batch upload.
        List<STEntity> kept = GreenDBUtils.getInstance().querySTRecord(100);
        boolean tapKept = false;
        for (STEntity e : kept) {
            tapKept |= e.getPosId() == 28 && e.getCustomParams().contains("\"channelName\":\"烟台\"");
        }
        assertTrue(tapKept);

        // real time: the tap goes out at once, then what was kept follows in one batch
        SPUtils.getInstance("st_config").put("track_flag", 1);
        tapChannel(home, "头条");
        assertEquals("头条", sentTabs());
        // the batch waits two seconds on a timer of its own
        for (int i = 0; i < 20 && sentTabs().equals("头条"); i++) {
            mRunner.run(Duration.ofMillis(500));
        }
        assertEquals("头条 烟台", sentTabs());
        // Upload index 1 is the batch, because index 0 is the real-time tap. It must carry every
        // record that was kept before the flag changed.
        assertEquals(kept.size(), mRunner.server().stored("statEvents").getAsJsonArray().get(1).getAsJsonObject().getAsJsonArray("body").size());
        // Once the batch has gone out, the local table is expected to be empty.
        assertEquals(0, GreenDBUtils.getInstance().querySTRecord(100).size());
    }
}
