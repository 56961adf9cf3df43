/*
 * Opens the sample article through NewsLikeTest.open and checks two guards. With nobody logged in,
 * tapping favourite starts LoginActivity and leaves the server's newsInfo unchanged. After logIn,
 * a comment of only spaces is refused with a toast, and the stored comments stay as they were.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.widget.CommentPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the article rests on: favouriting needs a login, an empty comment is not sent. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleRulesTest {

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
    public void favouriteAsksLoginAndEmptyCommentIsRefused() {
        Activity home = mRunner.firstStart();
        Activity detail = NewsLikeTest.open(mRunner, home, NewsLikeTest.NEWS_ID, NewsLikeTest.JSON_URL);

        // nobody logged in: the favourite opens the login screen and reaches no server
        detail.findViewById(R.id.news_fav).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Takes the server's newsInfo as JSON text, compared at the end to show that neither
        // action wrote to it.
        String marks = mRunner.server().stored("newsInfo").toString();

        // logged in, a comment of blanks is refused and not sent
        NewsLikeTest.logIn();
        detail.findViewById(R.id.news_comment).performClick();
        mRunner.run(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // The comment popup is added as the decor view's last child, so it is read from there.
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof CommentPopup);
        ((EditText) popup.findViewById(R.id.pop_comment_content)).setText("   ");
        popup.findViewById(R.id.pop_comment_confirm).performClick();
        mRunner.run(Duration.ofMillis(500));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The count stays at the sample data's 7 comments, so the blank comment was not posted.
        assertEquals(7, mRunner.server().stored("comments").getAsJsonArray().size());
        assertEquals(marks, mRunner.server().stored("newsInfo").toString());
    }
}
