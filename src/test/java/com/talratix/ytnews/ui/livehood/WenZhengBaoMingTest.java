/*
 * Fills the 现场问政报名 form, opened from the livehood tab, one field at a time, pressing submit after
 * each step and reading the toast. This fixes the order in which the form refuses fields: name,
 * birthday, education, mobile, then sex. The server's wzViewers list stays empty until every field
 * is filled. The full form's request params are then read from that list, and the success dialog's
 * confirm closes the form. pickers collects the date dialog's wheels so they can be set directly.
 */
package com.talratix.ytnews.ui.livehood;

import static com.talratix.ytnews.ui.livehood.LivehoodSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengBaoMingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 现场问政报名: each empty field is refused with its hint; a full form is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class WenZhengBaoMingTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private static void pickers(View view, List<NumberPicker> into) {
        // The NumberPicker check comes before the ViewGroup check, so a picker is collected whole
        // without walking its inner views, and the list comes out in layout order.
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void signUpRefusesEmptyFieldsAndKeepsAFullForm() {
        Activity home = LivehoodSteps.livehoodTab(mRunner);
        home.findViewById(R.id.wenzheng_xianchangbaoming).performClick();
        Activity form = mRunner.run(Duration.ofMillis(500));
        assertTrue(form instanceof WenZhengBaoMingActivity);
        assertEquals("现场问政报名", ((TextView) form.findViewById(R.id.nav_title)).getText().toString());

        // an empty name is refused first, then the birthday, before any request
        form.findViewById(R.id.xianchang_submit).performClick();
        // The toast is read right after the click with no run between them, so each refusal
        // happens during the click itself.
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.xianchang_name)).setText("王海");
        form.findViewById(R.id.xianchang_submit).performClick();
        assertEquals("请选择出生日期", toast());

        // the birthday from the date picker
        form.findViewById(R.id.xianchang_birth).performClick();
        mRunner.run(Duration.ofMillis(200));
        Dialog picker = AppRunner.dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // The three wheels are taken as year, month and day in that order: 1990, 5 and 3 come out
        // as 1990-05-03, with month and day padded to two digits.
        assertEquals(3, wheels.size());
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(3);
        // The first child of the picker's content view holds the bar, and the bar's third child is
        // the submit; both are reached by position, not by id.
        ViewGroup root = (ViewGroup) ((ViewGroup) wheels.get(0).getRootView().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // the bar's submit
        assertEquals("1990-05-03", ((TextView) form.findViewById(R.id.xianchang_birth)).getText().toString());

        ((EditText) form.findViewById(R.id.xianchang_address)).setText("芝罘区南大街");
        ((EditText) form.findViewById(R.id.xianchang_work)).setText("教师");
        // Address and work are filled here and never refused in this run, so the next refusal is
        // for education.
        form.findViewById(R.id.xianchang_submit).performClick();
        assertEquals("请输入学历", toast());
        ((EditText) form.findViewById(R.id.xianchang_education)).setText("本科");
        form.findViewById(R.id.xianchang_submit).performClick();
        assertEquals("请输入手机号码", toast());
        ((EditText) form.findViewById(R.id.xianchang_mobile)).setText("13800001111");
        form.findViewById(R.id.xianchang_submit).performClick();
        assertEquals("请选择性别", toast());
        // After five refusals, still nothing has reached the server.
        assertEquals(0, mRunner.server().stored("wzViewers").getAsJsonArray().size());

        ((RadioButton) form.findViewById(R.id.xianchang_female)).setChecked(true);
        form.findViewById(R.id.xianchang_submit).performClick();
        mRunner.run(Duration.ofSeconds(1));
        Dialog done = AppRunner.dialog();
        assertEquals("报名成功，如被采纳将有工作人员与您联系", ((TextView) done.findViewById(R.id.tv_message_message)).getText().toString());
        JsonObject sent = mRunner.server().stored("wzViewers").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("王海", sent.get("realname").getAsString());
        // Female is sent as sex 0.
        assertEquals("0", sent.get("sex").getAsString());
        assertEquals("1990-05-03", sent.get("birthday").getAsString());
        assertEquals("本科", sent.get("education").getAsString());
        assertEquals("13800001111", sent.get("mobile").getAsString());
        assertEquals("1", sent.get("userId").getAsString());

        done.findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.run(Duration.ofMillis(200));
        assertTrue(form.isFinishing());
    }
}
