/*
 * Taps a launch ad whose link targets wenzheng_ask and waits for WoyaoActivity. It then checks the
 * screen's refusals: with neither content nor department it asks for content, and with content
 * alone it asks for a department. The department comes from DeptListActivity, whose tapped row
 * must lead back to the same WoyaoActivity instance. The pictures come from a built
 * ACTION_GET_CONTENT result that holds two file URIs from the app's resources. The final submit
 * must show a 提交成功 dialog and leave one wzClues entry whose params carry the content, department,
 * user and both attachments.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * 我要问政 (WoyaoActivity) from the launch ad's ytnews:// link of a logged-in user: no content or no
 * department refused, a department from DeptListActivity, two pictures from the picker, the clue
 * with its pictures kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WoyaoTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(OldStart.launchAdTo("{\"to\": \"wenzheng_ask\"}"));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Clicks the toolbar's right action, runs 100 ms, and returns the latest toast so callers can
     * compare the refusal text.
     */
    private String submit(Activity woyao) {
        woyao.findViewById(R.id.toolbar_right).performClick();
        mRunner.run(Duration.ofMillis(100));
        return OldStart.toast();
    }

    @Test
    public void clueWithPicturesReachesTheServer() throws Exception {
        OldStart.tapLaunchAd(mRunner, true);
        OldStart.until(mRunner, () -> mRunner.current() instanceof WoyaoActivity);
        Activity woyao = mRunner.current();
        assertTrue(String.valueOf(woyao), woyao instanceof WoyaoActivity);

        assertEquals("请先输入内容", submit(woyao));
        ((EditText) woyao.findViewById(R.id.woyao_content)).setText("幸福街道一小学门口早晚接送时段拥堵，希望增设临时停车位。");
        assertEquals("请先选择部门", submit(woyao));

        // the department from the server's list
        woyao.findViewById(R.id.woyao_dept).performClick();
        Activity depts = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(depts), depts instanceof DeptListActivity);
        RecyclerView rows = depts.findViewById(R.id.deptlist_recycler);
        // The department list shows three rows in the server's order, and row 0 is 市教育局.
        assertEquals("[市教育局, 市卫生健康委员会, 市自然资源和规划局]", OldStart.rows(rows, R.id.item_dept_name).toString());
        AppRunner.row(rows, 0).performClick();
        // The identity check requires the department list to finish back into the same
        // WoyaoActivity, not a new instance.
        assertTrue(mRunner.runReturning(Duration.ofMillis(300)) == woyao);
        assertEquals("市教育局", ((TextView) woyao.findViewById(R.id.woyao_dept)).getText().toString());

        // the system picker's part: two pictures of the phone
        woyao.findViewById(R.id.woyao_picture).performClick();
        // Robolectric records the picker intent instead of opening a real picker, and this call
        // takes that recorded request.
        ShadowActivity.IntentForResult picker = shadowOf(woyao).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The relative paths resolve against the working directory, so the test relies on running
        // from the module's folder.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(new File("src/main/res/mipmap-xxhdpi/admire.png").getAbsoluteFile()));
        picked.addItem(new ClipData.Item(Uri.fromFile(new File("src/main/res/mipmap-xxhdpi/caied.png").getAbsoluteFile())));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult delivers RESULT_OK and the two-item clip to the activity, as if the picker
        // had returned.
        shadowOf(woyao).receiveResult(picker.intent, Activity.RESULT_OK, result);
        mRunner.run(Duration.ofMillis(300));
        assertEquals(2, ((RecyclerView) woyao.findViewById(R.id.woyao_image_recycler)).getAdapter().getItemCount());

        woyao.findViewById(R.id.toolbar_right).performClick();
        mRunner.run(Duration.ofSeconds(1));
        Dialog done = AppRunner.dialog();
        assertEquals("提交成功", ((TextView) done.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Index 0 is taken because this submit is expected to be the only clue the server holds.
        JsonObject sent = mRunner.server().stored("wzClues").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("params");
        assertEquals("幸福街道一小学门口早晚接送时段拥堵，希望增设临时停车位。", sent.get("content").getAsString());
        // did "21" is the id the department list gives 市教育局, not the 6 used in a session's
        // department block.
        assertEquals("21", sent.get("did").getAsString());
        assertEquals("1002", sent.get("userId").getAsString());
        // The server records each attachment as its file name plus its size in bytes, so the
        // expected text is built from the same file's length.
        assertEquals("admire.png (" + new File("src/main/res/mipmap-xxhdpi/admire.png").length() + " bytes)", sent.get("attatch[0]").getAsString());
        assertEquals("caied.png (" + new File("src/main/res/mipmap-xxhdpi/caied.png").length() + " bytes)", sent.get("attatch[1]").getAsString());
    }
}
