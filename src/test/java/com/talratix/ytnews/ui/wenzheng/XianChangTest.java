/*
 * Drives the 现场问政 sign-up form end to end under Robolectric, with a fresh AppRunner per test over
 * the stub server's sample data. The test fills the form one field at a time and submits after
 * each step, so each refusal toast shows up in turn. It also checks that the server's "wzViewers"
 * store stays empty until the whole form is valid. The successful submit is then checked in the
 * thank-you dialog, in the fields the server kept, and in the form closing once the dialog is
 * confirmed.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 现场问政报名 from the 问政 tab's header, by a logged-in user: an empty field (the mobile number too)
 * and no sex chosen are refused, a full form with its mobile number is kept by the server and
 * thanked for.
 */
@RunWith(RobolectricTestRunner.class)
public class XianChangTest {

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
     * Clicks submit, lets the app run 100 ms so the click's outcome can show, and returns the text
     * OldStart.toast() reads, which is what each refusal check compares.
     */
    private String submit(Activity form) {
        form.findViewById(R.id.xianchang_submit).performClick();
        mRunner.run(Duration.ofMillis(100));
        return OldStart.toast();
    }

    @Test
    public void signUpReachesTheServer() {
        OldStart.earlierRun(true);
        Activity main = OldStart.laterStart(mRunner);
        // Index 2 is the tab whose fragment is looked up next as WenZhengFragment.
        OldStart.tab(mRunner, main, 2);
        WenZhengFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        // Row 0 of the news list is the header that holds the 现场 button.
        AppRunner.row(wenzheng.getView().findViewById(R.id.newsitem_recycler), 0).findViewById(R.id.header_wenzheng_xianchang).performClick();
        // run hands back an activity after 300 ms, and the assert requires it to be the sign-up
        // form.
        Activity form = mRunner.run(Duration.ofMillis(300));
        assertTrue(String.valueOf(form), form instanceof XianChangActivity);

        // Each refusal is expected only once the earlier fields are filled, so the checks run in
        // this order: name, birth date, mobile, sex. Address, work and education are filled before
        // the mobile check, so their empty cases are not exercised here.
        assertEquals("请输入姓名", submit(form));
        ((EditText) form.findViewById(R.id.xianchang_name)).setText("王海");
        assertEquals("请选择出生日期", submit(form));

        // the birth date from the picker's year, month and day wheels
        form.findViewById(R.id.xianchang_birth).performClick();
        mRunner.run(Duration.ofMillis(100));
        // Walks the latest dialog's view tree. The picker is the content's first child, its child
        // 1 holds the wheels at indexes 0, 2 and 4, and child 2 of its child 0 is the button that
        // applies the choice.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(2)).setValue(3);
        ((NumberPicker) wheels.getChildAt(4)).setValue(5);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        // The month wheel's value 3 comes out as "03", so the field shows the date zero-padded as
        // year-month-day.
        assertEquals("1990-03-05", ((TextView) form.findViewById(R.id.xianchang_birth)).getText().toString());

        ((EditText) form.findViewById(R.id.xianchang_address)).setText("芝罘区南大街100号");
        ((EditText) form.findViewById(R.id.xianchang_work)).setText("教师");
        ((EditText) form.findViewById(R.id.xianchang_education)).setText("本科");
        assertEquals("请输入手机号", submit(form));
        ((EditText) form.findViewById(R.id.xianchang_mobile)).setText("13900002222");
        assertEquals("请选择性别", submit(form));
        // After four refused submits the store is still empty, so a refused form sends nothing.
        assertEquals(0, mRunner.server().stored("wzViewers").getAsJsonArray().size());

        // Choosing female is what makes the kept "sex" below equal "0".
        form.findViewById(R.id.xianchang_female).performClick();
        form.findViewById(R.id.xianchang_submit).performClick();
        // Runs for a full second, longer than the 100 ms used elsewhere, so the request can reach
        // the stub server and the result dialog can appear.
        mRunner.run(Duration.ofSeconds(1));
        Dialog done = AppRunner.dialog();
        assertEquals("申请提交成功", ((TextView) done.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        JsonArray kept = mRunner.server().stored("wzViewers").getAsJsonArray();
        assertEquals(1, kept.size());
        // Each kept entry holds the sent form fields under "params".
        JsonObject sent = kept.get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("1002", sent.get("userId").getAsString());
        assertEquals("王海", sent.get("realname").getAsString());
        assertEquals("0", sent.get("sex").getAsString());
        assertEquals("1990-03-05", sent.get("birthday").getAsString());
        assertEquals("芝罘区南大街100号", sent.get("address").getAsString());
        assertEquals("教师", sent.get("vocation").getAsString());
        assertEquals("本科", sent.get("education").getAsString());
        assertEquals("13900002222", sent.get("mobile").getAsString());

        ((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertTrue(form.isFinishing());
    }
}
