/*
 * Posts a comment on a slow-live camera while logged in and checks it from the popup to the server
 * and back. The 直播 channel opens the first camera card, whose comment list starts at two entries.
 * A comment is typed in the input popup with spaces around it. The server's stored comments are
 * then read for the trimmed text, the target id, the user's nickname and the stream URL in the
 * extra data. Going back and opening the same camera again shows the list reloaded with three
 * entries and the new one first; openCamera is used both times, so it must find the same card at
 * position 0.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.medias.live.SlowLiveActivity;
import com.talratix.ytnews.ui.news.NewsLikeTest;
import com.talratix.ytnews.widget.JDCommentPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlowLiveCommentTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The 直播 channel's first slow-live camera, opened. */
    private static Activity openCamera(AppRunner runner, Activity home) {
        // The slow-live list sits inside the live channel's view, found from the home window's
        // decor view through LiveChannelTest's helper.
        RecyclerView cards = LiveChannelTest.liveList(home.getWindow().getDecorView()).findViewById(R.id.slowlive_recycler);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The runner comes in as a parameter because the helper is static; two seconds let the
        // camera screen open.
        Activity camera = runner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(camera), camera instanceof SlowLiveActivity);
        return camera;
    }

    private static String firstComment(Activity camera) {
        RecyclerView comments = camera.findViewById(R.id.comment_recycler);
        // Position 0 is the entry the final check expects to be the newest comment.
        return LiveChannelTest.text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.item_comment_content);
    }

    @Test
    public void commentPostedOnSlowLiveShowsInItsList() {
        // Logging in first matters: the comment must be stored with the user's nick_name, 海边听涛.
        NewsLikeTest.logIn();
        Activity home = mRunner.firstStart();
        ShortVideoTest.tapChannel(home, "直播");
        mRunner.run(Duration.ofSeconds(2));
        Activity camera = openCamera(mRunner, home);
        assertEquals(2, ((RecyclerView) camera.findViewById(R.id.comment_recycler)).getAdapter().getItemCount());

        // 写评论 under the stream: the input popup, sent
        camera.findViewById(R.id.news_comment).performClick();
        mRunner.run(Duration.ofMillis(500));
        View input = VideoCommentTest.topPopup(camera);
        assertTrue(String.valueOf(input), input instanceof JDCommentPopup);
        ((EditText) input.findViewById(R.id.pop_comment_content)).setText(" 灯塔的夜景也很美 ");
        input.findViewById(R.id.pop_comment_confirm).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The toast speaks of review, yet the reopened list below already shows the comment.
        assertEquals("已提交，请等待审核...", ShadowToast.getTextOfLatestToast());

        // kept by the comment server, with the camera's stream in its extra data
        JsonArray stored = mRunner.server().stored("comments").getAsJsonArray();
        // The last stored entry is read as the one just posted.
        JsonObject saved = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("100401", saved.get("target_id").getAsString());
        assertEquals("灯塔的夜景也很美", saved.get("content").getAsString());
        assertEquals("海边听涛", saved.get("nick_name").getAsString());
        // extra_data is a string that holds the camera's stream URL among other data, so only
        // containment is checked.
        assertTrue(saved.get("extra_data").getAsString(), saved.get("extra_data").getAsString().contains("https://live.news-content.example/slow/100401.m3u8"));

        // back and into the camera again: the new comment is first in its list
        mRunner.back();
        camera = openCamera(mRunner, home);
        assertEquals(3, ((RecyclerView) camera.findViewById(R.id.comment_recycler)).getAdapter().getItemCount());
        assertEquals("灯塔的夜景也很美", firstComment(camera));
    }
}
