/*
 * Opens the 问政 tab (bottom tab 2) of a later-run main screen and taps row 2, the session with id
 * 10, which must open WenZhengDetailNewActivity. That screen's XianchangFragment lists the
 * server's comments. A send with no text must raise a toast and the input popup. Text typed into
 * the popup and sent must then show in a toast, in the first row, and in the server's last
 * oldComments entry. The comments view is looked up once and read again after the post, so that
 * same RecyclerView has to be refreshed.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.wenzheng.fragment.XianchangFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * 现场互动 of a session opened from the 问政 tab: the server's comments, and one posted by the
 * logged-in user through the input popup, kept by the server and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class WenZhengCommentTest {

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
    public void commentPostedShowsInTheList() {
        OldStart.earlierRun(true);
        Activity main = OldStart.laterStart(mRunner);
        OldStart.tab(mRunner, main, 2);
        // AppRunner.fragment finds the fragment by its class in the activity's fragment manager.
        WenZhengFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        AppRunner.row(wenzheng.getView().findViewById(R.id.newsitem_recycler), 2).performClick();
        Activity detail = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(detail), detail instanceof WenZhengDetailNewActivity);

        XianchangFragment xianchang = AppRunner.fragment(((FragmentActivity) detail).getSupportFragmentManager(), XianchangFragment.class);
        RecyclerView comments = xianchang.getView().findViewById(R.id.xianchang_recycler);
        // newest first, from the bottom up
        assertEquals(Arrays.asList("过期食品的事希望追踪到底。", "早市能不能划定固定摊位？"), OldStart.rows(comments, R.id.xianchang_comment));
        // Row 0 is the newest comment, and it shows its poster's location label.
        assertEquals("IP属地：辽宁", ((TextView) AppRunner.row(comments, 0).findViewById(R.id.xiaochang_ip_address)).getText().toString());

        // an empty comment is refused and opens the input
        xianchang.getView().findViewById(R.id.xianchang_send).performClick();
        // The toast is read before any running, so the refusal must show during the click itself.
        assertEquals("请输入评论内容", OldStart.toast());
        mRunner.run(Duration.ofMillis(100));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // After 100 ms the popup has been added to the window, and it is taken as the decor view's
        // last child, which holds only if it was the most recently added view.
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        ((EditText) popup.findViewById(R.id.xianchang_content)).setText("建议早市错峰，七点前收摊。");
        // The popup has its own send view with the same id, separate from the one in the fragment.
        popup.findViewById(R.id.xianchang_send).performClick();
        mRunner.run(Duration.ofSeconds(1));

        assertEquals("评论成功，等待审核", OldStart.toast());
        // The new comment must become row 0, ahead of the server's two earlier comments.
        assertEquals("建议早市错峰，七点前收摊。", OldStart.rows(comments, R.id.xianchang_comment).get(0));
        assertEquals("海边听涛", ((TextView) AppRunner.row(comments, 0).findViewById(R.id.xianchang_nickname)).getText().toString());
        JsonArray kept = mRunner.server().stored("oldComments").getAsJsonArray();
        JsonObject sent = kept.get(kept.size() - 1).getAsJsonObject();
        // itemid "10" is the id of the session in row 2, and politicslive is the item type the
        // comment is filed under.
        assertEquals("10", sent.get("itemid").getAsString());
        assertEquals("politicslive", sent.get("itemtype").getAsString());
        assertEquals("1002", sent.get("uid").getAsString());
    }
}
