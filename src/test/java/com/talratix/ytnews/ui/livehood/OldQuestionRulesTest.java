/*
 * Checks the older 网上民声's password rule for one private question, after first opening a public
 * rated question's detail. In a department's list, that private question comes first; a wrong
 * password is refused, and the right one opens its detail. In that detail, the second ask and the
 * 满意 rating each ask for the password again through the same dialog. At the end, the server's
 * stored oldMsQuestions entry with id 3004 is read for the recorded evaluation and second ask.
 * open and password return the activity that the run returns, so a refused password is told apart
 * by which screen is on top.
 */
package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.departquestions.DeptQuestionsActivity;
import com.talratix.ytnews.ui.questiondetail.QuestionDetailActivity;
import com.talratix.ytnews.ui.user.OldLoginTest;
import com.talratix.ytnews.ui.wenzheng.WenZhengMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The older 网上民声's questions kept private: a department's list (部门, 市交通运输局) asks for a
 * question's password before it opens, and its asker's second ask and evaluation ask for it again.
 * A public question rated 不满意 shows the reason its asker gave.
 */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionRulesTest {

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
    public void protectedQuestionAsksItsPasswordToOpenAskAgainAndRate() {
        // 最新留言's public 河边垃圾无人清理, rated 不满意 by its asker: the reason given shows under it
        WenZhengMainFragment wenzheng = OldQuestionAskTest.minsheng(mRunner);
        RecyclerView latest = AppRunner.fragment(wenzheng.getChildFragmentManager(), QuestionsFragment.class).getView().findViewById(R.id.questions_recycler);
        // Row 1 of 最新留言 is the public question named above, and it opens without any password.
        AppRunner.row(latest, 1).performClick();
        Activity rated = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(rated), rated instanceof QuestionDetailActivity);
        TextView reason = AppRunner.row(rated.findViewById(R.id.question_detail_recycler), 0).findViewById(R.id.question_detail_evaledit);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("清理后没几天又堆满了", reason.getText().toString());
        // Back returns to the 问政 page, so the 部门 fragment is read from the same wenzheng instance.
        mRunner.back();

        // 部门's hot 市交通运输局: its questions newest first
        DepartmentsFragment depts = AppRunner.fragment(wenzheng.getChildFragmentManager(), DepartmentsFragment.class);
        RecyclerView right = depts.getView().findViewById(R.id.dept_right_recycler);
        // Row 1 again, since row 0 of the right-hand list is a letter header; tap sends touch
        // events through the list.
        OldQuestionAskTest.tap(right, AppRunner.row(right, 1));
        Activity list = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(list), list instanceof DeptQuestionsActivity);
        assertEquals("火车站出租车拒载", ((TextView) AppRunner.row(list.findViewById(R.id.dept_questions_recycler), 0)
                .findViewById(R.id.item_deptquestion_title)).getText().toString());
        // After a wrong password, assertSame shows the list is still the activity on top, and the
        // toast reads 密码错误.
        assertSame(list, open(list, "1111"));
        assertEquals("密码错误", OldLoginTest.toast());

        Activity detail = open(list, "8642");
        assertTrue(String.valueOf(detail), detail instanceof QuestionDetailActivity);
        RecyclerView rows = detail.findViewById(R.id.question_detail_recycler);
        assertEquals("火车站出租车拒载", ((TextView) AppRunner.row(rows, 0).findViewById(R.id.question_detail_title)).getText().toString());

        // 追问 from the sheet (分享, 追问, 取消)
        detail.findViewById(R.id.toolbar_right).performClick();
        mRunner.run(Duration.ofMillis(200));
        ((ViewGroup) ((ViewGroup) AppRunner.dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        mRunner.run(Duration.ofMillis(200));
        password("8642");
        // The second-ask form is a popup window rather than a dialog, so it is reached through the
        // application's latest popup.
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) ask.findViewById(R.id.secondask_content_edit)).setText("夜间能否增加巡查频次？");
        ask.findViewById(R.id.secondask_submit).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("追问成功，请耐心等待问题审核和部门回复！", OldLoginTest.toast());

        // 满意
        AppRunner.row(rows, 0).findViewById(R.id.question_detail_evalyes).performClick();
        password("8642");
        ((AlertDialog) AppRunner.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(View.GONE, AppRunner.row(rows, 0).findViewById(R.id.question_detail_evalno).getVisibility());

        JsonObject kept = null;
        // The loop keeps the last entry whose id is 3004. Its eval of 1 is the 满意 just given, and
        // its first more entry is the second ask just sent.
        for (Object q : (JsonArray) mRunner.server().stored("oldMsQuestions")) {
            kept = "3004".equals(((JsonObject) q).get("id").getAsString()) ? (JsonObject) q : kept;
        }
        assertEquals(1, kept.get("eval").getAsInt());
        assertEquals("夜间能否增加巡查频次？", kept.getAsJsonArray("more").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Taps the protected question and answers its password. */
    private Activity open(Activity list, String pwd) {
        AppRunner.row(list.findViewById(R.id.dept_questions_recycler), 0).performClick();
        return password(pwd);
    }

    /** Types the password into the dialog that asks for it, under the question's code, and confirms. */
    private Activity password(String pwd) {
        Dialog asked = AppRunner.dialog();
        // The title is asserted to carry one fixed code, so every caller of password must be
        // answering for that same question.
        assertEquals("问题编号：MS202612103004", ((TextView) asked.findViewById(R.id.title)).getText().toString());
        ((EditText) asked.findViewById(R.id.again_paypswd_pet)).setText(pwd);
        asked.findViewById(R.id.positiveButton).performClick();
        return mRunner.run(Duration.ofSeconds(1));
    }
}
