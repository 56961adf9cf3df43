/*
 * Checks 网上民声 from the 事要解决 tab. 排行 lists departments by reply rate and then, after 满意度 is tapped,
 * by satisfaction. 部门 groups departments by letter, and one department opens with its figures and
 * its questions. An open question then loads its H5 page in QuestionDetailActivity. rows() turns a
 * list into one string per row, joining the texts of the given view ids with single spaces, so a
 * whole table can be compared in one assertion.
 */
package com.talratix.ytnews.ui.livehood;

import static com.talratix.ytnews.ui.livehood.LivehoodSteps.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.livehood.talratix.DepartDetailActivity;
import com.talratix.ytnews.ui.livehood.talratix.QuestionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 网上民声: the departments by reply rate and by satisfaction, one department's questions, a question's H5 page. */
@RunWith(RobolectricTestRunner.class)
public class MinShengTest {

    /**
     * A new runner for each test, stopped after it.
     */
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** Each row's texts of the views given, top down. */
    private static List<String> rows(RecyclerView list, int from, int... ids) {
        List<String> out = new ArrayList<>();
        // from skips leading rows that are headers rather than data.
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            View row = AppRunner.row(list, i);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                // The space goes only between texts, so a row with one id gives just that text.
                line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    @Test
    public void departmentsByRateAndOneWithItsQuestions() {
        Activity home = mRunner.firstStart();
        home.findViewById(R.id.home_tab3).performClick();
        mRunner.run(Duration.ofSeconds(1));
        tabs(home.getWindow().getDecorView(), R.id.livehood_main_tablayout).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The inner tab strip of 民声: 民声热点, 最新留言, 部门, 排行.
        ViewGroup minsheng = tabs(home.getWindow().getDecorView(), R.id.livehood_sliding_tab);
        assertEquals(Arrays.asList("民声热点", "最新留言", "部门", "排行"), AppRunner.texts(minsheng));

        // 排行: by reply rate, then by satisfaction
        minsheng.getChildAt(3).performClick();
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView board = home.findViewById(R.id.leaderboard_recycler);
        // Columns: department name, messages, replied, rate.
        int[] columns = {R.id.item_deptname, R.id.item_liuyanshu, R.id.item_yihuifu, R.id.item_huifulv};
        // Rate is replied over messages: 市生态环境局 has 3 of 4 replied, which gives 75.00; rows are
        // sorted from highest to lowest.
        assertEquals(Arrays.asList("市交通运输局 2 2 100.00", "市生态环境局 4 3 75.00", "市住房和城乡建设局 2 1 50.00"), rows(board, 0, columns));
        // 满意度 switches the same board to satisfaction and renames the rate header.
        home.findViewById(R.id.manyidu).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("满意度", ((TextView) home.findViewById(R.id.header_huifulv)).getText().toString());
        // The expected figures fit satisfied over replied: for 市生态环境局, 2 of its 3 replied gives
        // 66.67, and the order is resorted.
        assertEquals(Arrays.asList("市住房和城乡建设局 2 1 100.00", "市生态环境局 4 2 66.67", "市交通运输局 2 1 50.00"), rows(board, 0, columns));

        // 部门: the city departments by letter group; one opens with its figures and questions
        minsheng.getChildAt(2).performClick();
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView groups = home.findViewById(R.id.depart_left_recycler);
        RecyclerView departs = home.findViewById(R.id.depart_right_recycler);
        assertEquals(Arrays.asList("HJK", "STW", "XYZ"), rows(groups, 0, R.id.key_title));
        // The first group, HJK, is selected at first, so only its department shows.
        assertEquals(Arrays.asList("市交通运输局"), rows(departs, 0, R.id.depart_name));
        // Row 1 is STW; choosing it refills the right-hand list.
        AppRunner.row(groups, 1).performClick();
        mRunner.run(Duration.ofMillis(300));
        assertEquals(Arrays.asList("市生态环境局"), rows(departs, 0, R.id.depart_name));
        AppRunner.row(departs, 0).performClick();
        Activity depart = mRunner.run(Duration.ofSeconds(2));
        assertTrue(depart instanceof DepartDetailActivity);
        assertEquals("市生态环境局", ((TextView) depart.findViewById(R.id.nav_title)).getText().toString());
        // The same figures as on the board: 4 messages, 75.00% replied, 66.67% satisfied.
        assertEquals("4", ((TextView) depart.findViewById(R.id.depart_info_total)).getText().toString());
        assertEquals("75.00%", ((TextView) depart.findViewById(R.id.depart_info_huifulv)).getText().toString());
        assertEquals("66.67%", ((TextView) depart.findViewById(R.id.depart_info_manyidu)).getText().toString());
        RecyclerView questions = depart.findViewById(R.id.questions_recycler);
        // Rows start at 1 because row 0 of this list is the department header; the list mixes
        // replied and unreplied questions.
        assertEquals(Arrays.asList("河道有异味 已回复", "工地夜间施工噪音扰民 已回复", "餐馆油烟直排 已回复", "海边垃圾无人清理 未回复"),
                rows(questions, 1, R.id.item_question_title, R.id.item_question_state));

        // an open question: its H5 page in the browser
        AppRunner.row(questions, 2).performClick();
        Activity question = mRunner.run(Duration.ofSeconds(1));
        assertTrue(question instanceof QuestionDetailActivity);
        WebView web = question.findViewById(R.id.wv_browser_view);
        // An open question loads with an empty code in the page address.
        assertEquals("https://ms.app.news.example/msh5/pages/question/h5QueDetail/h5QueDetail?res={\"code\":\"\",\"id\":\"498\"}",
                shadowOf(web).getLastLoadedUrl());
    }
}
