/*
 * Launches the tip form by itself and submits it with one rule broken at a time, reading the toast
 * each refusal shows. It then commits the address picker with nothing entered and the department
 * picker with nothing selected. At the end, the server's blTips store must still be empty. All
 * steps run on the one form instance, so each field set replaces the last.
 */
package com.talratix.ytnews.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.user.OldLoginTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The tip form's rules, from its manifest entry (the ytnews:// baoliao link): the title's length,
 * the content, an empty address and no department are refused, and nothing reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoRulesTest {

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
     * Overwrites both fields, so every call tests one pair alone. It then returns the toast shown
     * after 100 ms.
     */
    private String submit(Activity baoliao, String title, String content) {
        ((EditText) baoliao.findViewById(R.id.baoliao_title)).setText(title);
        ((EditText) baoliao.findViewById(R.id.baoliao_content)).setText(content);
        baoliao.findViewById(R.id.baoliao_submit).performClick();
        mRunner.run(Duration.ofMillis(100));
        return OldLoginTest.toast();
    }

    @Test
    public void incompleteTipsAreRefused() {
        Activity baoliao = mRunner.launch(BaoliaoActivity.class);
        assertEquals("请输入标题", submit(baoliao, "", "路灯不亮"));
        // A 4-character title is under the minimum of 5.
        assertEquals("标题不少于5个字", submit(baoliao, "路灯不亮", "路灯不亮"));
        // This title has 28 characters, over the limit of 25.
        assertEquals("标题不超过25个字", submit(baoliao, "滨海路东段从第一海水浴场到月亮老人广场的路灯连续三晚不亮", "路灯不亮"));
        // A 7-character title passes, so the empty content is what gets refused.
        assertEquals("请输入报料内容", submit(baoliao, "滨海路路灯不亮", ""));

        // These are granted before the address tap, so the picker opens with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        baoliao.findViewById(R.id.baoliao_address).performClick();
        Activity address = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(address), address instanceof AddressPickActivity);
        address.findViewById(R.id.addresspick_commit).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("请选择或输入地址", OldLoginTest.toast());
        // After the refused commit, back() returns to the same form instance.
        assertTrue(mRunner.back() == baoliao);

        baoliao.findViewById(R.id.baoliao_dept).performClick();
        Activity dept = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(dept), dept instanceof DeptPickActivity);
        dept.findViewById(R.id.toolbar_commit).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertEquals("请选择部门", OldLoginTest.toast());

        // No submit was accepted, so the store holds no tips.
        assertEquals(0, mRunner.server().stored("blTips").getAsJsonArray().size());
    }
}
