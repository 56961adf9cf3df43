/*
 * Drives the 身边 screens end to end through the stub server. posts() waits for the list to reach a
 * row count, actions() opens a row's popup and text() reads a row's field. The test likes,
 * comments, hides, publishes with a picture and a tag, and reopens the list. The oldRounds and
 * oldRoundUps stores are then read to check what each step sent. The reopened list shows that
 * hiding holds across screens.
 */
package com.talratix.ytnews.ui.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.utils.JumpUtils;
import com.talratix.ytnews.view.photopicker.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

/**
 * 身边 from an in-app link (ytnews://, "around", through utils.JumpUtils), for a logged-in user: the posts, a
 * like and a comment kept by the server, a post hidden on this phone, a post published with a
 * picture and a tag; the list opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {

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
     * Loops through OldStart.until until the front screen is the list and its adapter holds
     * exactly count rows. Callers therefore know a load or refresh has finished.
     */
    private RecyclerView posts(int count) {
        OldStart.until(mRunner, () -> mRunner.current() instanceof AroundListActivity
                && ((RecyclerView) mRunner.current().findViewById(R.id.around_listview)).getAdapter().getItemCount() == count);
        return mRunner.current().findViewById(R.id.around_listview);
    }

    /** The row's popup of like, comment and share. */
    private View actions(RecyclerView posts, int position) {
        AppRunner.row(posts, position).findViewById(R.id.arounditem_pop_img).performClick();
        // The popup is not in the activity's view tree, so it is taken from the shadow
        // application's latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(RecyclerView posts, int position, int id) {
        return ((TextView) AppRunner.row(posts, position).findViewById(id)).getText().toString();
    }

    @Test
    public void postPublishedShowsAndPostHiddenStaysHidden() throws Exception {
        // Both calls come before the link, which is handled from the screen that laterStart leaves
        // in front.
        OldStart.earlierRun(true);
        OldStart.laterStart(mRunner);
        // a link of the app's own (ytnews://) tapped
        assertTrue(JumpUtils.jumpToActivity("", "{\"to\": \"around\"}"));
        RecyclerView posts = posts(2);
        Activity around = mRunner.current();
        assertEquals("[月亮湾今早的日出, 南大街哪里能修老式收音机]", OldStart.rows(posts, R.id.arounditem_title).toString());
        // The second post shows one comment as loaded.
        assertEquals("共1条评论", text(posts, 1, R.id.arounditem_commentcount));

        // like, then a comment on the first post
        TextView zan = actions(posts, 0).findViewById(R.id.arounditem_zan);
        zan.performClick();
        // This waits for the like count to change before the toast is read.
        OldStart.until(mRunner, () -> "1".equals(zan.getText().toString()));
        assertEquals("点赞成功", OldStart.toast());
        // A fresh row popup is opened for the comment, since the like used the previous one.
        actions(posts, 0).findViewById(R.id.arounditem_pinglun).performClick();
        mRunner.run(Duration.ofMillis(200));
        // The comment input is its own popup, newer than the row's.
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.around_comment_content)).setText("拍得真好");
        input.findViewById(R.id.around_comment_send).performClick();
        OldStart.until(mRunner, () -> "共1条评论".equals(text(posts, 0, R.id.arounditem_commentcount)));
        assertEquals("共1条评论", text(posts, 0, R.id.arounditem_commentcount));

        // the second post hidden
        AppRunner.row(posts, 1).findViewById(R.id.arounditem_title).performLongClick();
        mRunner.run(Duration.ofMillis(300));
        ArrayList<View> hide = new ArrayList<>();
        // After the long press, the hide option is found by its text anywhere in the window.
        around.getWindow().getDecorView().findViewsWithText(hide, "屏蔽该信息", View.FIND_VIEWS_WITH_TEXT);
        hide.get(0).performClick();
        assertEquals("已屏蔽该内容", OldStart.toast());
        // The hidden post leaves the list at once, without a reload.
        assertEquals("[月亮湾今早的日出]", OldStart.rows(posts, R.id.arounditem_title).toString());

        // publish with a picture from the gallery (the host's part) and a tag
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        around.findViewById(R.id.around_add).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof PubActivity
                && ((GridView) mRunner.current().findViewById(R.id.aroundpub_taggrid)).getAdapter().getCount() > 0);
        Activity pub = mRunner.current();
        GridView images = pub.findViewById(R.id.aroundpub_imggrid);
        // Position 0 of the image grid opens the picker.
        images.performItemClick(null, 0, 0);
        Activity picker = mRunner.run(Duration.ofMillis(300));
        assertTrue(String.valueOf(picker), picker instanceof PhotoPickerActivity);
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sunrise.png");
        // A real PNG from the app's resources serves as the gallery's pick.
        Files.copy(Paths.get("src/main/res/mipmap-xxhdpi/launcher_ic.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker's own gallery request is answered with the file's Uri, as the host's gallery
        // would answer it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(mRunner.runReturning(Duration.ofMillis(300)) == pub);
        // After one picture is picked, the image grid holds two entries.
        assertEquals(2, images.getAdapter().getCount());
        GridView tags = pub.findViewById(R.id.aroundpub_taggrid);
        // Tag position 1 is the one sent as 分享 below.
        tags.performItemClick(null, 1, 1);
        ((EditText) pub.findViewById(R.id.aroundpub_title)).setText("养马岛的海鸥回来了");
        ((EditText) pub.findViewById(R.id.aroundpub_content)).setText("今天在养马岛码头看到成群的海鸥。");
        // the list comes back as soon as the form finishes, before its refresh's animation has run
        ShadowChoreographer.setPaused(true);
        pub.findViewById(R.id.pub_button).performClick();
        // Up to 300 rounds of 20 ms, idling the main looper each time, until the form is
        // finishing.
        for (int i = 0; i < 300 && !pub.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(mRunner.returned() == around);
        ShadowChoreographer.setPaused(false);
        // The list is back to two rows: the new post and the first post, with the hidden one still
        // left out.
        posts(2);
        assertEquals("[养马岛的海鸥回来了, 月亮湾今早的日出]", OldStart.rows(posts, R.id.arounditem_title).toString());
        // A new post shows 待审核 in the field where other posts show their comment count.
        assertEquals("待审核", text(posts, 0, R.id.arounditem_commentcount));
        JsonArray sent = mRunner.server().stored("oldRounds").getAsJsonArray();
        // The last entry in oldRounds is the post just published.
        JsonObject post = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("1002", post.get("uid").getAsString());
        assertEquals("分享", post.getAsJsonObject("tags").get("tagname").getAsString());
        // One picture was picked, so one image is sent.
        assertEquals(1, post.getAsJsonArray("bidimg").size());
        // The comment sent earlier is kept on entry 1 of the store.
        assertEquals("拍得真好", sent.get(1).getAsJsonObject().getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        // One like was sent, so there is one entry.
        assertEquals(1, mRunner.server().stored("oldRoundUps").getAsJsonArray().size());

        // opened again: the hidden post stays hidden
        assertTrue(mRunner.back() instanceof MainActivity);
        // A new list screen started from MainActivity must still leave out the post hidden
        // earlier.
        mRunner.current().startActivity(new Intent(mRunner.current(), AroundListActivity.class));
        RecyclerView again = posts(2);
        assertEquals("[养马岛的海鸥回来了, 月亮湾今早的日出]", OldStart.rows(again, R.id.arounditem_title).toString());
    }
}
