package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.entity.MyComment;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The older 我的 tab: phone and code login, then the user centre with the user's favourites and
 * comments from the server; a user with more than a page of comments pulls the list up and sees
 * each comment once.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** MainActivity on its 我的 tab, the sign-in screen opened from its header (then the runner's current one). */
    public static Activity myTabLogin(AppRunner runner) {
        OldStart.earlierRun(false);
        Activity main = OldStart.laterStart(runner);
        OldStart.tab(runner, main, 4);
        TextView name = main.findViewById(R.id.usercenter_nickname);
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.usercenter_header).performClick();
        Activity login = runner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        return main;
    }

    /** Asks for a code for the phone and types the code the server sent, with the agreement ticked. */
    public static void typeCode(AppRunner runner, Activity login, String phone) {
        ((EditText) login.findViewById(R.id.login_tel)).setText(phone);
        login.findViewById(R.id.login_getcode).performClick();
        runner.run(Duration.ofSeconds(1));
        JsonArray sent = runner.server().stored("oldSmsCodes").getAsJsonArray();
        JsonObject last = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals(phone, last.get("mobile").getAsString());
        ((EditText) login.findViewById(R.id.login_code)).setText(last.get("code").getAsString());
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
    }

    /** The texts of a list's rows at the view id. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) AppRunner.row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The sample with count more comments of the older user 1002 (第 1 条评论, 第 2 条评论, ...). */
    static File moreComments(int count) throws IOException {
        JsonArray comments = JsonParser.parseString(new String(Files.readAllBytes(StubServer.SAMPLE_DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("oldComments");
        JsonObject template = comments.get(0).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            JsonObject comment = template.deepCopy();
            comment.addProperty("id", 900 + i);
            comment.addProperty("content", "第 " + i + " 条评论");
            comments.add(comment);
        }
        JsonObject data = new JsonObject();
        data.add("oldComments", comments);
        return SampleVariant.with(data.toString());
    }

    @Test
    public void codeLoginShowsTheUserInTheUserCentre() throws Exception {
        Activity main = myTabLogin(mRunner);
        Activity login = mRunner.current();
        typeCode(mRunner, login, "13800001111");
        login.findViewById(R.id.login_submit).performClick();
        mRunner.run(Duration.ofSeconds(2));

        assertTrue(login.isFinishing());
        assertEquals("1001", UserUtils.getUser().getUid());
        assertEquals("烟台老读者", ((TextView) main.findViewById(R.id.usercenter_nickname)).getText().toString());

        // the user centre, then the user's favourites and comments
        main.findViewById(R.id.usercenter_header).performClick();
        Activity centre = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(centre), centre instanceof UserCenterActivity);
        assertEquals("烟台老读者", ((TextView) centre.findViewById(R.id.login_nickname)).getText().toString());
        assertEquals("138****1111", ((TextView) centre.findViewById(R.id.login_account)).getText().toString());

        centre.findViewById(R.id.usercenter_shoucang).performClick();
        Activity favor = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(favor), favor instanceof MyFavorActivity);
        assertEquals("[滨海路灯光秀今晚开启, 烟台至大连跨海通道规划公布]", rowTexts(favor.findViewById(R.id.myfavor_recycler), R.id.news_item_title).toString());

        mRunner.back();
        centre.findViewById(R.id.usercenter_pinglun).performClick();
        Activity comments = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(comments), comments instanceof MyCommentActivity);
        assertEquals("[冬季末班车能不能延后？, 滨海路的夜景真不错, 希望早点开通]", rowTexts(comments.findViewById(R.id.mycomment_recycler), R.id.comment_content).toString());

        // feedback: the screen thanks the user and closes
        mRunner.back();
        centre.findViewById(R.id.usercenter_feedback).performClick();
        Activity feedback = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(feedback), feedback instanceof FeedbackActivity);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加县市区新闻");
        assertEquals("9/500", ((TextView) feedback.findViewById(R.id.feedback_content_length)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        mRunner.run(Duration.ofSeconds(3));
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());

        // a user with 25 comments: pulled up, the list asks for the next page, none listed twice
        mRunner.stop();
        mRunner = new AppRunner(moreComments(20));
        OldStart.userCentre(mRunner).findViewById(R.id.usercenter_pinglun).performClick();
        Activity more = mRunner.run(Duration.ofSeconds(2));
        RecyclerView moreComments = more.findViewById(R.id.mycomment_recycler);
        assertEquals(25, moreComments.getAdapter().getItemCount());
        ((SmartRefreshLayout) more.findViewById(R.id.mycomment_refresh)).autoLoadMore();
        mRunner.run(Duration.ofSeconds(2));
        List<String> listed = new ArrayList<>();
        for (MyComment comment : ((MyCommentAdapter) moreComments.getAdapter()).getData()) {
            listed.add(comment.getContent());
        }
        assertEquals(listed.toString(), 25, listed.size());
        assertEquals(25, new HashSet<>(listed).size());
    }
}
