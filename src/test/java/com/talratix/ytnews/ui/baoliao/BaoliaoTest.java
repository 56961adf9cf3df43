/*
 * Walks a logged-in user from the 问政 tab's list header into the tip form. It fills title and
 * content, then sets the address and department through their picker screens. It submits and
 * checks the confirmation dialog and the tip the stub server stored. Each picker hands its choice
 * back to the same BaoliaoActivity instance, whose fields show it before the submit.
 */
package com.talratix.ytnews.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.wenzheng.WenZhengFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 我要报料 from the 问政 tab of a logged-in user: the address typed in AddressPickActivity (the map
 * stand-in finds no places), a department from DeptPickActivity, the tip kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoTest {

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
    public void tipSentReachesTheServer() {
        OldStart.earlierRun(true);
        Activity main = OldStart.laterStart(mRunner);
        // Tab 2 is the 问政 tab, whose fragment is looked up next.
        OldStart.tab(mRunner, main, 2);
        // the 问政烟台 list's header
        WenZhengFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        // Row 0 of the fragment's list is the header that holds the tip button.
        AppRunner.row(wenzheng.getView().findViewById(R.id.newsitem_recycler), 0).findViewById(R.id.header_wenzheng_woyao).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof BaoliaoActivity);
        Activity baoliao = mRunner.current();
        // The phone field is filled before any typing, and the same number is sent later as
        // contact_mobile.
        assertEquals("13900002222", ((TextView) baoliao.findViewById(R.id.baoliao_tel)).getText().toString());

        ((EditText) baoliao.findViewById(R.id.baoliao_title)).setText("滨海路路灯不亮");
        ((EditText) baoliao.findViewById(R.id.baoliao_content)).setText("滨海路东段十几盏路灯连续三晚不亮，夜里行人很不安全。");

        // location allowed earlier: the map's stand-in gives no fix and finds no places
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        baoliao.findViewById(R.id.baoliao_address).performClick();
        Activity address = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(address), address instanceof AddressPickActivity);
        ((EditText) address.findViewById(R.id.addresspick_address)).setText("滨海路东段");
        // Runs 300 ms after typing, before the commit reads the field.
        mRunner.run(Duration.ofMillis(300));
        address.findViewById(R.id.addresspick_commit).performClick();
        // back() returns to the same form, whose address field then shows the typed text.
        assertTrue(mRunner.back() == baoliao);
        assertEquals("滨海路东段", ((TextView) baoliao.findViewById(R.id.baoliao_address)).getText().toString());

        baoliao.findViewById(R.id.baoliao_dept).performClick();
        Activity dept = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(dept), dept instanceof DeptPickActivity);
        RecyclerView depts = dept.findViewById(R.id.baoliaodept_recycler);
        // a letter's header, then its departments
        assertEquals("市城市管理局", ((TextView) AppRunner.row(depts, 1).findViewById(R.id.item_title)).getText().toString());
        // Row 1 is the first department, below the letter header in row 0.
        AppRunner.row(depts, 1).performClick();
        dept.findViewById(R.id.toolbar_commit).performClick();
        assertTrue(mRunner.back() == baoliao);
        assertEquals("市城市管理局", ((TextView) baoliao.findViewById(R.id.baoliao_dept)).getText().toString());

        baoliao.findViewById(R.id.baoliao_submit).performClick();
        // Two seconds are allowed for the submit request and the dialog that follows.
        mRunner.run(Duration.ofSeconds(2));
        Dialog result = AppRunner.dialog();
        assertTrue(String.valueOf(result), result != null);
        assertEquals("您的爆料已提交，请耐心等待审核。", ((TextView) result.findViewById(android.R.id.message)).getText().toString());

        JsonArray tips = mRunner.server().stored("blTips").getAsJsonArray();
        // The last entry in blTips is the tip just sent.
        JsonObject tip = tips.get(tips.size() - 1).getAsJsonObject();
        assertEquals("滨海路路灯不亮", tip.get("title").getAsString());
        assertEquals("滨海路东段", tip.get("address").getAsString());
        // The department picked in the list is sent in org as "3".
        assertEquals("3", tip.get("org").getAsString());
        assertEquals("1002", tip.get("ytsk_uid").getAsString());
        assertEquals("13900002222", tip.get("contact_mobile").getAsString());
    }
}
