package com.talratix.ytnews.ui.livehood;

import static com.talratix.ytnews.ui.livehood.LivehoodSteps.tabs;
import static com.talratix.ytnews.ui.livehood.LivehoodSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.livehood.talratix.QuestionDetailActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The rules the livelihood jobs rest on: a closed question opens only with its query password (the
 * server refuses a wrong one); a session closed to rating and a part closed to votes send nothing; a
 * session with no news lists its own comments.
 */
@RunWith(RobolectricTestRunner.class)
public class LivehoodRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private void password(RecyclerView questions, String password) {
        AppRunner.row(questions, 3).performClick();
        mRunner.run(Duration.ofMillis(300));
        Dialog dialog = AppRunner.dialog();
        assertEquals("请输入查询密码", ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_pay_password)).setText(password);
    }

    @Test
    public void closedQuestionsAndClosedSessionsRefuse() {
        Activity home = LivehoodSteps.livehoodTab(mRunner);

        // 网上民声 最新留言: 河道有异味 is not open; a wrong password is refused by the server
        tabs(home.getWindow().getDecorView(), R.id.livehood_main_tablayout).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        tabs(home.getWindow().getDecorView(), R.id.livehood_sliding_tab).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView questions = home.findViewById(R.id.questions_recycler);
        assertEquals("河道有异味", ((TextView) AppRunner.row(questions, 3).findViewById(R.id.item_question_title)).getText().toString());
        password(questions, "000000");
        assertSame(home, mRunner.run(Duration.ofSeconds(1)));
        assertEquals("查询密码错误", toast());
        password(questions, "501501");
        Activity question = mRunner.run(Duration.ofSeconds(1));
        assertTrue(question instanceof QuestionDetailActivity);
        // the password goes in the page address with the reader's JY token
        String token = JDUCUserUtil.getInstance().getJYApiToken();
        assertEquals("https://ms.app.news.example/msh5/pages/question/h5QueDetail/h5QueDetail?res={\"code\":\"501501\",\"apptoken\":\"" + token + "\",\"id\":\"501\"}",
                shadowOf((WebView) question.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
        mRunner.back();

        // 问政烟台: the older session takes no rating and its part no votes
        tabs(home.getWindow().getDecorView(), R.id.livehood_main_tablayout).getChildAt(0).performClick();
        mRunner.run(Duration.ofMillis(500));
        Activity detail = LivehoodSteps.session(mRunner, LivehoodSteps.sessions(mRunner, home), 1);
        // a session with no news: 现场互动 lists the session's own comments, newest first; one
        // posted there goes to the news comments naming no news, and the server keeps none
        RecyclerView comments = detail.findViewById(R.id.xianchang_recycler);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("希望增加夜班公交", ((TextView) AppRunner.row(comments, 0).findViewById(R.id.xianchang_comment)).getText().toString());
        int kept = mRunner.server().stored("jyComments").getAsJsonArray().size();
        detail.findViewById(R.id.xianchang_send).performClick();
        mRunner.run(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        ((EditText) decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.pop_comment_content)).setText("站点能否加装候车亭？");
        decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.pop_comment_confirm).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(kept, mRunner.server().stored("jyComments").getAsJsonArray().size());
        tabs(detail.getWindow().getDecorView(), R.id.wenzheng_detail_tablayout).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView parts = detail.findViewById(R.id.toupiao_recycler);
        assertEquals(2, parts.getAdapter().getItemCount()); // the departments' header, the one part
        AppRunner.row(parts, 0).findViewById(R.id.wenzhengdept_pingfen).performClick();
        assertEquals("暂不能评分", toast());
        AppRunner.row(parts, 1).findViewById(R.id.toupiao_zanlayout).performClick();
        assertEquals("暂不能评价", toast());
        mRunner.run(Duration.ofMillis(500));
        assertEquals(5, mRunner.server().stored("wzScores").getAsJsonArray().size());
        assertEquals(20, mRunner.server().stored("wzParts").getAsJsonArray().get(2).getAsJsonObject().get("admireup").getAsInt());
    }
}
