/*
 * Opens the older 问政 tab on its 网上民声 page through OldQuestionAskTest.minsheng, then reads rows
 * from three child fragments of that page. It checks the first two titles of the 民生热线 list and the
 * first title of the 民声热点 list. It then checks the department board twice: in its reply-rate view,
 * and in its satisfaction view after a tap. The title and assertRows helpers read the text views
 * in rows that AppRunner.row returns, so each check matches what the list shows on screen.
 */
package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.wenzheng.WenZhengMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older 问政 tab's 民生热线 and 网上民声's 民声热点 list their channels' news; 排行 ranks the
 * departments by the reply rate and the satisfaction the server counts from the questions it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLivehoodBoardTest {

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
    public void hotLineAndNewsListTheirItemsAndBoardRanksByRate() {
        // minsheng leaves the pager on the page whose child fragment manager holds all three
        // fragments looked up below.
        WenZhengMainFragment wenzheng = OldQuestionAskTest.minsheng(mRunner);
        Fragment hotLine = AppRunner.fragment(wenzheng.getChildFragmentManager(), LivehoodHotLineFragment.class);
        assertEquals("民生热线：冬季供暖报修电话公布", title(hotLine, 0));
        assertEquals("民生热线：市民反映小区停水", title(hotLine, 1));
        assertEquals("民声热点：幸福路公交站牌补上末班车时间", title(AppRunner.fragment(wenzheng.getChildFragmentManager(), LivehoodNewsFragment.class), 0));

        // 回复率: 住建 1 of 1, 生态 1 of 1, 交通 1 of 2, the districts none
        View board = AppRunner.fragment(wenzheng.getChildFragmentManager(), LeaderboardFragment.class).getView();
        RecyclerView rows = board.findViewById(R.id.leaderboard_recycler);
        // Each row is name, 留言数, 已回复 and 回复率, which are the columns assertRows reads in that
        // order; 交通's 1 of 2 gives 50%, and a district with no questions reads 0 of 0 as 0%.
        String[][] replies = {{"市住房和城乡建设局", "1", "1", "100%"}, {"市生态环境局", "1", "1", "100%"},
                {"市交通运输局", "2", "1", "50%"}, {"芝罘区", "0", "0", "0%"}, {"莱山区", "0", "0", "0%"}};
        assertRows(rows, replies);

        // 满意度: 住建's one rated 满意, 生态's 不满意, 交通's not rated
        board.findViewById(R.id.manyidu).performClick();
        // The board refills after the tap, so the runner runs before the header and rows are read.
        // The same four columns then hold the 满意 count and its share, e.g. 住建 1 of 1 as 100%, with
        // 交通 expected before 生态 at an equal 0%.
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("好评数", ((TextView) board.findViewById(R.id.header_yihuifu)).getText().toString());
        assertRows(rows, new String[][]{{"市住房和城乡建设局", "1", "1", "100%"}, {"市交通运输局", "2", "0", "0%"},
                {"市生态环境局", "1", "0", "0%"}});
    }

    private static String title(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.livehood_news_recycler);
        return ((TextView) AppRunner.row(list, position).findViewById(R.id.news_item_title)).getText().toString();
    }

    /**
     * Only the first expected.length rows are compared, so rows past them, such as the districts
     * in the satisfaction view, are not checked.
     */
    private static void assertRows(RecyclerView rows, String[][] expected) {
        int[] columns = {R.id.item_deptname, R.id.item_liuyanshu, R.id.item_yihuifu, R.id.item_huifulv};
        for (int i = 0; i < expected.length; i++) {
            View row = AppRunner.row(rows, i);
            for (int c = 0; c < columns.length; c++) {
                assertEquals(expected[i][c], ((TextView) row.findViewById(columns[c])).getText().toString());
            }
        }
    }
}
