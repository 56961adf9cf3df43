/*
 * Builds the two extras the activity reads straight from JSON with Gson and launches
 * ToupiaoDetailActivity through AppRunner.launch. After one second of running, the test checks the
 * title, the up-vote share, the content and the question-and-answer list. Neither extra holds the
 * content text or the questions, so those must arrive from the server's detail. The shared-state
 * setup of OldStart.earlierRun(true) is done before the launch.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ToupiaoEntity;
import com.talratix.ytnews.entity.WenZhengEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * ToupiaoDetailActivity, which nothing in the app starts, from its manifest entry with the extras
 * its code reads (a vote item of a session): the item's detail from the server, its text and its
 * questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ToupiaoDetailTest {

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
    public void voteItemOpensWithItsDetail() {
        OldStart.earlierRun(true);
        Gson gson = new Gson();
        // Gson fills only the fields named in each JSON string; every other field keeps whatever
        // value the entity's construction gives it.
        Intent intent = new Intent()
                .putExtra("wenzheng", gson.fromJson("{\"id\": 10, \"title\": \"问政烟台：市城市管理局\", \"iscomment\": 1}", WenZhengEntity.class))
                .putExtra("toupiao", gson.fromJson("{\"id\": 101, \"title\": \"早市占道经营影响通行\", \"admireup\": 2, \"admiredown\": 1}", ToupiaoEntity.class));
        Activity detail = mRunner.launch(ToupiaoDetailActivity.class, intent);
        mRunner.run(Duration.ofSeconds(1));

        assertEquals("早市占道经营影响通行", ((TextView) detail.findViewById(R.id.toupiaodetail_title)).getText().toString());
        // This matches the extra's admireup 2 and admiredown 1: 2 up-votes of 3 in all is about
        // 67%, followed by the up count.
        assertEquals("67%（2）", ((TextView) detail.findViewById(R.id.zan_count)).getText().toString());
        assertEquals("幸福早市每天清晨占用两条车道，公交和私家车通行缓慢。", ((TextView) detail.findViewById(R.id.toupiaodetail_content)).getText().toString());
        RecyclerView qa = detail.findViewById(R.id.toupiaodetail_recycler);
        // The list is compared as an ordered List, so the questions must appear in the server's
        // order.
        assertEquals(Arrays.asList("早市什么时候能规范？", "占道期间谁来疏导交通？"), OldStart.rows(qa, R.id.toupiaodetail_question));
        // Only row 0's answer is checked; it belongs to the first question.
        assertEquals("本月底前划定经营区域，七点半前收市。", ((TextView) AppRunner.row(qa, 0).findViewById(R.id.toupiaodetail_answer)).getText().toString());
    }
}
