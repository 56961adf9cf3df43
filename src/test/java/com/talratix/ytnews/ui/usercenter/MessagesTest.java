/*
 * Checks that the my page's unread mark for messages goes away once the signed-in reader opens a
 * message. The message list is laid out by hand, because only a measured and laid-out RecyclerView
 * creates the view holders that findViewHolderForAdapterPosition returns. The test opens the first
 * message's detail and goes back twice, to the list and then to the my page. After the page
 * refreshes, the mark must be hidden.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.MessageDetailActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void readingAMessageClearsTheUnreadMark() {
        Activity home = SignedIn.myPage(mRunner);
        View unread = home.findViewById(R.id.ucenter_message_red);
        assertEquals(View.VISIBLE, unread.getVisibility());

        home.findViewById(R.id.ucenter_message).performClick();
        Activity messages = mRunner.run(Duration.ofSeconds(1));
        assertTrue(messages instanceof MyMessageActivity);
        // the user's system messages, the newest first as the server keeps them
        RecyclerView list = messages.findViewById(R.id.message_recycler);
        list.measure(0, 0);
        // Without this layout pass, findViewHolderForAdapterPosition would give null for row 0.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("账号安全提醒", ((TextView) first.findViewById(R.id.item_title)).getText().toString());

        first.performClick();
        Activity detail = mRunner.run(Duration.ofSeconds(1));
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("账号安全提醒", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());

        mRunner.back();
        mRunner.back();
        mRunner.run(Duration.ofSeconds(1));
        // The mark checked is the view fetched before leaving the page, so only a refresh on
        // return can hide it.
        assertEquals(View.GONE, unread.getVisibility());
    }
}
