/*
 * Opens a 问政烟台 session from the livehood tab's list and uses two of its tabs against the stub
 * server. It sends a comment from the 现场互动 popup, gives a 赞 vote on a part in 网友互动, and rates the
 * department. After each action it polls with until for the screen to change. It then reads both
 * the screen and what the server kept under jyComments, wzParts or wzScores.
 */
package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ScreenCheck;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.widget.CommentPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** 问政烟台: a session opened from the list, a comment in 现场互动, a vote and a rating in 网友互动. */
@RunWith(RobolectricTestRunner.class)
public class WenZhengSessionTest {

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
     * Polls up to 50 times at 100 ms each, so about 5 s at most. It returns quietly when time runs
     * out, leaving the next assertion to fail.
     */
    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            mRunner.run(Duration.ofMillis(100));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The newest stored item is taken to be the last one in the array.
     */
    private static JsonObject last(JsonElement items) {
        return items.getAsJsonArray().get(items.getAsJsonArray().size() - 1).getAsJsonObject();
    }

    @Test
    public void sessionOpensTakesCommentVoteAndRating() {
        Activity home = LivehoodSteps.livehoodTab(mRunner);

        // 问政现场: the sessions, newest first
        RecyclerView sessions = LivehoodSteps.sessions(mRunner, home);
        assertEquals("问政烟台：市交通运输局", text(AppRunner.row(sessions, 1), R.id.wenzheng_title));
        // Row 0, the newest session, is the one opened; row 1 was only read.
        Activity detail = LivehoodSteps.session(mRunner, sessions, 0);
        assertEquals("问政烟台：市住房和城乡建设局", text(detail.getWindow().getDecorView(), R.id.wenzheng_detail_title));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.wenzheng_detail_tablayout)).getChildAt(0);
        assertEquals(Arrays.asList("现场互动", "网友互动", "问政追踪"), AppRunner.texts(tabs));

        // 现场互动: the comments on the session's news; the reader's one is listed after a refresh
        RecyclerView comments = detail.findViewById(R.id.xianchang_recycler);
        // The comments load after the screen opens, so the count is awaited rather than read at
        // once.
        until(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("电梯加装什么时候能排到我们小区？", text(AppRunner.row(comments, 0), R.id.xianchang_comment));
        assertEquals("归属地：山东", text(AppRunner.row(comments, 1), R.id.xiaochang_ip_address));
        detail.findViewById(R.id.xianchang_send).performClick();
        mRunner.run(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // The comment popup is added as the decor view's last child, so it is found there rather
        // than as a dialog.
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof CommentPopup);
        ((EditText) popup.findViewById(R.id.pop_comment_content)).setText(" 加装电梯的补贴怎么申请？ ");
        popup.findViewById(R.id.pop_comment_confirm).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已提交，请等待审核...", ShadowToast.getTextOfLatestToast());
        JsonObject saved = mRunner.server().stored("jyComments").getAsJsonArray().get(0).getAsJsonObject();
        // The leading and trailing spaces typed into the popup are gone from what the server
        // keeps.
        assertEquals("加装电梯的补贴怎么申请？", saved.get("content").getAsString());
        assertEquals("200112", saved.getAsJsonObject("news").get("newsId").getAsString());
        assertEquals("烟台读者", saved.get("userNickname").getAsString());
        ((SmartRefreshLayout) detail.findViewById(R.id.xianchang_refresh)).autoRefresh();
        // The refresh brings the count from 2 to 3, with the reader's comment listed first, even
        // though the toast said it awaits review.
        until(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("加装电梯的补贴怎么申请？", text(AppRunner.row(comments, 0), R.id.xianchang_comment));

        // 网友互动: the department's rating and the parts to vote on
        tabs.getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView parts = detail.findViewById(R.id.toupiao_recycler);
        // Three rows are expected: the department header at position 0 and the two parts to vote
        // on below it.
        until(() -> parts.getAdapter().getItemCount() == 3);
        View header = AppRunner.row(parts, 0);
        assertEquals("市住房和城乡建设局", text(header, R.id.wenzhengdept_deptname));
        assertEquals(4.5f, ((MaterialRatingBar) header.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar)).getRating(), 0.01f);
        // Row 2 is the second part, which reads 57% with 12 before any vote.
        assertEquals("57%（12）", text(AppRunner.row(parts, 2), R.id.zan_count));
        // each part's 赞 and 踩 a finger high, its bars and counts shown
        assertEquals(Collections.emptyList(), ScreenCheck.problems(parts));

        AppRunner.row(parts, 1).findViewById(R.id.toupiao_zanlayout).performClick();
        // The count in brackets reaching 37 marks the vote's reply, so the 90% share is checked
        // only after it.
        until(() -> text(AppRunner.row(parts, 1), R.id.zan_count).endsWith("（37）"));
        assertEquals("90%（37）", text(AppRunner.row(parts, 1), R.id.zan_count));
        assertEquals("1", mRunner.server().stored("wzParts").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("admirers").get("1").getAsString());

        header.findViewById(R.id.wenzhengdept_pingfen).performClick();
        mRunner.run(Duration.ofMillis(300));
        Dialog rating = AppRunner.dialog();
        ((MaterialRatingBar) rating.findViewById(R.id.dialog_pingfen_ratingbar)).setRating(3f);
        ((EditText) rating.findViewById(R.id.dialog_pingfen_comment)).setText("希望加快进度");
        rating.findViewById(R.id.dialog_pingfen_yes).performClick();
        // The button's label changing to 已评价 marks the rating's reply; the header's rating then
        // reads 4 where it read 4.5.
        until(() -> "已评价".equals(text(header, R.id.wenzhengdept_pingfen)));
        assertEquals(4f, ((MaterialRatingBar) header.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar)).getRating(), 0.01f);
        JsonObject score = last(mRunner.server().stored("wzScores"));
        assertEquals("1", score.get("userId").getAsString());
        assertEquals(3f, score.get("score").getAsFloat(), 0.01f);
        assertEquals("希望加快进度", score.get("comment").getAsString());
    }
}
