/*
 * Reaches row 3 of the 问政 tab, session 9, which opens WenZhengDetailActivity rather than the newer
 * detail screen. Row 0 of its news list holds the department views, each found by a view id equal
 * to its department id: 6 for 市教育局 and 7 for 市卫生健康委员会. The lookup therefore depends on the adapter
 * assigning those ids. Tapping 我要评价 opens the rating dialog. A 4-star rating with a comment must
 * turn the label into 已评价, show 4 stars on the department, and add a wzScores record on the stub
 * server.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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

import java.time.Duration;

/**
 * An older-theme session from the 问政 tab opens WenZhengDetailActivity; the logged-in user's
 * rating of a department through PingfenDialog reaches the server and shows as rated.
 */
@RunWith(RobolectricTestRunner.class)
public class WenZhengRatingTest {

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
    public void departmentRatingReachesTheServer() {
        OldStart.earlierRun(true);
        Activity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 2);
        WenZhengFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        // Row 3 here, unlike row 2 in the other tests, is an older-theme session, which is why a
        // different detail activity opens.
        AppRunner.row(wenzheng.getView().findViewById(R.id.newsitem_recycler), 3).performClick();
        Activity detail = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(detail), detail instanceof WenZhengDetailActivity);
        assertEquals("问政烟台：市教育局", ((TextView) detail.findViewById(R.id.wenzhengdetail_title)).getText().toString());

        // the session's departments head its list
        RecyclerView list = detail.findViewById(R.id.wenzhengdetail_newsrecycler);
        View depts = AppRunner.row(list, 0);
        // The plain int 6 is the department id; the same value comes back as pid in the server's
        // record.
        View education = depts.findViewById(6);
        assertEquals("市教育局", ((TextView) education.findViewById(R.id.wenzhengdept_deptname)).getText().toString());
        assertEquals("市卫生健康委员会", ((TextView) depts.findViewById(7).findViewById(R.id.wenzhengdept_deptname)).getText().toString());
        TextView rate = education.findViewById(R.id.wenzhengdept_pingfen);
        assertEquals("我要评价", rate.getText().toString());

        rate.performClick();
        // AppRunner.dialog returns the dialog that the click has just shown.
        Dialog dialog = AppRunner.dialog();
        assertEquals("评价", ((TextView) dialog.findViewById(R.id.dialog_pingfen_title)).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.dialog_pingfen_ratingbar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.dialog_pingfen_comment)).setText("答复具体，整改有期限");
        dialog.findViewById(R.id.dialog_pingfen_yes).performClick();
        // One second lets the rating request reach the server and the reply update the
        // department's views.
        mRunner.run(Duration.ofSeconds(1));

        assertEquals("已评价", rate.getText().toString());
        // A delta of 0 demands exactly 4 stars, the rating set in the dialog.
        assertEquals(4f, ((RatingBar) education.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar)).getRating(), 0);
        JsonArray scores = mRunner.server().stored("wzScores").getAsJsonArray();
        // The last wzScores entry is taken as the one this rating just added.
        JsonObject kept = scores.get(scores.size() - 1).getAsJsonObject();
        // live_id 9 is the session reached from row 3, and pid 6 is the 市教育局 view that was rated.
        assertEquals("9", kept.get("live_id").getAsString());
        assertEquals("6", kept.get("pid").getAsString());
        assertEquals("1002", kept.get("userId").getAsString());
        assertEquals(4f, kept.get("score").getAsFloat(), 0);
        assertEquals("答复具体，整改有期限", kept.get("comment").getAsString());
    }
}
