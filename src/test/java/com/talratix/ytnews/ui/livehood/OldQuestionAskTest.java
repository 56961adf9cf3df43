/*
 * Drives one signed-in user's question through the older 网上民声 screens: the department picker, then
 * the ask form with its pickers, password and name dialog. After submit, the server's stored
 * oldMsQuestions list is read for the new question and its acode. That code then links the success
 * dialog, the 我的民声 list and the 结果查询 search. The static helpers minsheng and tap are also called
 * from the other older tests, and pick with walk answers any dialog built from NumberPicker wheels
 * and a 确定 label.
 */
package com.talratix.ytnews.ui.livehood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.user.MyQuestionsActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengMainFragment;
import com.talratix.ytnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older 网上民声: a logged-in user asks a department a question from 最新留言's 我要提问; the question
 * reaches the server, shows in 我的民声 and is found by its code in 结果查询.
 */
@RunWith(RobolectricTestRunner.class)
public class OldQuestionAskTest {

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
    public void questionAskedShowsInMyQuestionsAndByItsCode() {
        // a user who logged in on an earlier run
        UserUtils.saveUser(new Gson().fromJson("{\"uid\": \"1001\", \"mid\": \"1001\", \"nickname\": \"烟台老读者\","
                + " \"token\": {\"authorize_token\": \"a1001\", \"ref_token\": \"r1001\"}}", UserEntity.class));
        // The user is saved before minsheng launches MainActivity, so it is on record before any
        // screen comes up.
        WenZhengMainFragment wenzheng = minsheng(mRunner);
        QuestionsFragment questions = AppRunner.fragment(wenzheng.getChildFragmentManager(), QuestionsFragment.class);
        questions.getView().findViewById(R.id.question_ask).performClick();
        // The activity that run returns is checked by type, and the assertion message names
        // whatever screen came up instead.
        Activity depts = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(depts), depts instanceof AskDeptActivity);

        // the hot departments by letter: J, 市交通运输局, ...
        RecyclerView right = depts.findViewById(R.id.dept_right_recycler);
        // Row 0 of the right-hand list is the letter header J, so the first department sits at row
        // 1.
        View dept = AppRunner.row(right, 1);
        assertEquals("市交通运输局", ((TextView) dept.findViewById(R.id.item_title)).getText().toString());
        // The row is tapped with touch events through the list rather than by performClick on the
        // row.
        tap(right, dept);
        Activity ask = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(ask), ask instanceof AskQuestionActivity);
        assertEquals("市交通运输局", ((TextView) ask.findViewById(R.id.ask_question_dept_value)).getText().toString());

        ((EditText) ask.findViewById(R.id.ask_question_title_edit)).setText("公交站牌信息不全");
        ((EditText) ask.findViewById(R.id.ask_question_content_edit)).setText("幸福路站的站牌没有末班车时间。");
        ask.findViewById(R.id.ask_question_type).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The second item of the type picker is expected to read 投诉. The area and public pickers
        // take their first item, and the public picker is answered without a run between the click
        // and the read.
        pick(1);
        assertEquals("投诉", ((TextView) ask.findViewById(R.id.ask_question_type_value)).getText().toString());
        ask.findViewById(R.id.ask_question_area).performClick();
        mRunner.run(Duration.ofSeconds(1));
        pick(0);
        ask.findViewById(R.id.ask_question_public).performClick();
        pick(0);
        ((EditText) ask.findViewById(R.id.ask_question_pwd_edit)).setText("2580");
        mRunner.run(Duration.ofMillis(100)); // ButterKnife takes the next tap only after this one's turn
        ask.findViewById(R.id.ask_question_name).performClick();
        Dialog name = AppRunner.dialog();
        ((EditText) name.findViewById(R.id.dialog_deal_remarks)).setText("张先生");
        name.findViewById(R.id.dialog_deal_yes).performClick();
        mRunner.run(Duration.ofMillis(100));

        ask.findViewById(R.id.ask_question_submit).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The last stored entry is taken as the one just sent, so the questions already in the
        // sample data do not affect the checks.
        JsonArray kept = (JsonArray) mRunner.server().stored("oldMsQuestions");
        JsonObject asked = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("公交站牌信息不全", asked.get("title").getAsString());
        assertEquals("1001", asked.get("mid").getAsString());
        assertEquals("2", asked.get("did").getAsString());
        // acode is read from what the server kept, and both the success dialog and the later
        // search are checked against it rather than a fixed string.
        String code = asked.get("acode").getAsString();
        AlertDialog done = (AlertDialog) AppRunner.dialog();
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().contains("问题编号：" + code));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mRunner.run(Duration.ofMillis(500));

        // 我的民声
        Activity mine = mRunner.launch(MyQuestionsActivity.class);
        mRunner.run(Duration.ofSeconds(1));
        View row = AppRunner.row(mine.findViewById(R.id.dept_questions_recycler), 0);
        assertEquals("公交站牌信息不全", ((TextView) row.findViewById(R.id.item_deptquestion_title)).getText().toString());

        // 结果查询 by the code
        Activity result = mRunner.launch(QuestionResultActivity.class);
        EditText search = result.findViewById(R.id.question_result_searchedit);
        search.setText(code);
        // IME_ACTION_SEARCH stands in for the keyboard's search key, which starts the lookup; no
        // search button is tapped.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mRunner.run(Duration.ofSeconds(1));
        RecyclerView found = result.findViewById(R.id.question_result_recycler);
        assertEquals(1, found.getAdapter().getItemCount());
        // A result row shows the code in brackets, two spaces, then the department's name.
        assertEquals("[" + code + "]  市交通运输局",
                ((TextView) AppRunner.row(found, 0).findViewById(R.id.item_question_dept)).getText().toString());
    }

    /** The older start's 问政 tab on its 网上民声 page, whose pages hold the question lists. */
    static WenZhengMainFragment minsheng(AppRunner runner) {
        Activity main = runner.launch(MainActivity.class);
        // Launching MainActivity brings up a dialog, which is accepted through its ok view before
        // the tabs are used.
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        runner.run(Duration.ofSeconds(1));
        // The bottom bar's first child holds the tab views; the third of them is the 问政 tab.
        ViewGroup tabViews = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottomtab)).getChildAt(0);
        tabViews.getChildAt(2).performClick();
        runner.run(Duration.ofSeconds(2));
        WenZhengMainFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengMainFragment.class);
        ((ViewPager) wenzheng.getView().findViewById(R.id.wenzhengmain_viewpager)).setCurrentItem(2, false);
        // setCurrentItem moves to page 2 without scrolling, and the run lets that page's child
        // fragments come up before callers look them up.
        runner.run(Duration.ofMillis(500));
        return wenzheng;
    }

    /** A finger's tap on the row, as the list's touch listener sees it. */
    public static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the row's parent, the list itself, so x and y give
        // the row's centre in the coordinates that the list's dispatchTouchEvent uses.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the pair reads as a tap rather
        // than a move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Turns the picker's wheel to the item, then confirms. */
    private static void pick(int index) {
        Dialog picker = AppRunner.dialog();
        assertNotNull("picker", picker);
        // Two passes: every NumberPicker is set first and every 确定 label is clicked after, so the
        // confirm sees the new value. All wheels in the dialog get the same value.
        walk(picker.getWindow().getDecorView(), index, true);
        walk(picker.getWindow().getDecorView(), index, false);
    }

    /**
     * The wheel branch comes first, so a NumberPicker is set and not walked into even though it is
     * a ViewGroup. setValue takes index as the picker's value, which matches the item's position
     * only when the picker's minimum is 0.
     */
    private static void walk(View view, int index, boolean wheel) {
        if (wheel && view instanceof NumberPicker) {
            ((NumberPicker) view).setValue(index);
        } else if (!wheel && view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            // contentEquals compares the label's CharSequence with 确定, whether or not the text is
            // styled.
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), index, wheel);
            }
        }
    }
}
