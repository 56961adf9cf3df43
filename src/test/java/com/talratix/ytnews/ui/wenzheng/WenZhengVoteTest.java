/*
 * Two tests on a 问政 session's detail screen. The first stores a user through UserUtils.saveUser
 * before MainActivity starts, accepts the consent dialog and clicks child 2 of the bottom tab
 * strip. It then opens row 2 and up-votes item 101 on the 网友投票 page. The count must go from 67%（2）
 * to 75%（3）, and the server's wzParts record for item 101 must list user 1001. The second test
 * launches WenZhengDetailNewActivity by id 10 and recreates it, after which the tabs and the vote
 * page must still come back. Both tests reach the vote page with setCurrentItem(1, false) instead
 * of a swipe.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.talratix.ytnews.ui.wenzheng.fragment.ToupiaoFragment;
import com.talratix.ytnews.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The older 问政 tab: a session from the server's list opens its detail, and a logged-in user's
 * vote on one of its items reaches the server and shows in the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class WenZhengVoteTest {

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
    public void sessionOpensAndVoteReachesServer() {
        // a user who logged in on an earlier run
        UserUtils.saveUser(new Gson().fromJson("{\"uid\": \"1001\", \"mid\": \"1001\", \"nickname\": \"烟台老读者\","
                + " \"token\": {\"authorize_token\": \"a1001\", \"ref_token\": \"r1001\"}}", UserEntity.class));
        // MainActivity is launched directly here, so the consent dialog comes up and has to be
        // accepted in the test.
        Activity main = mRunner.launch(MainActivity.class);
        Dialog consent = AppRunner.dialog();
        assertNotNull("consent dialog", consent);
        consent.findViewById(R.id.ok).performClick();
        mRunner.run(Duration.ofSeconds(1));

        // The bottom tab view's first child holds the tab views, and index 2 is the 问政 tab.
        ViewGroup tabViews = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottomtab)).getChildAt(0);
        tabViews.getChildAt(2).performClick();
        mRunner.run(Duration.ofSeconds(2));

        // 问政烟台: the top session heads the page, the others are rows
        WenZhengFragment sessions = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        RecyclerView list = sessions.getView().findViewById(R.id.newsitem_recycler);
        // Row 0 is the header that holds the top session; the other sessions follow as ordinary
        // rows.
        View header = AppRunner.row(list, 0);
        assertEquals("问政烟台：市住房和城乡建设局", ((TextView) header.findViewById(R.id.header_wenzheng_title)).getText().toString());
        // Row 2 is the session with id 10, the same one the second test opens by id.
        View row = AppRunner.row(list, 2);
        assertEquals("问政烟台：市城市管理局", ((TextView) row.findViewById(R.id.item_wenzheng_title)).getText().toString());

        row.performClick();
        Activity detail = mRunner.run(Duration.ofSeconds(2));
        assertTrue(String.valueOf(detail), detail instanceof WenZhengDetailNewActivity);
        assertEquals("问政烟台：市城市管理局", ((TextView) detail.findViewById(R.id.wenzhengdetail_title)).getText().toString());

        // 网友投票: the session's vote items with their counts
        ((ViewPager) detail.findViewById(R.id.wenzhengdetail_viewpager)).setCurrentItem(1, false);
        mRunner.run(Duration.ofSeconds(1));
        ToupiaoFragment votes = AppRunner.fragment(((FragmentActivity) detail).getSupportFragmentManager(), ToupiaoFragment.class);
        RecyclerView items = votes.getView().findViewById(R.id.toupiao_recycler);
        // the departments to rate head the list, then the items
        View item = AppRunner.row(items, 1);
        assertEquals("早市占道经营影响通行", ((TextView) item.findViewById(R.id.toupiao_title)).getText().toString());
        assertEquals("67%（2）", ((TextView) item.findViewById(R.id.zan_count)).getText().toString());

        item.findViewById(R.id.toupiao_zanlayout).performClick();
        mRunner.run(Duration.ofSeconds(2));

        // The row is looked up again rather than reusing item, because a refreshed list can bind
        // the row to a different view.
        item = AppRunner.row(items, 1);
        // One more up-vote makes 3 up of 4 votes, which is 75%.
        assertEquals("75%（3）", ((TextView) item.findViewById(R.id.zan_count)).getText().toString());
        JsonObject part = null;
        // The loop keeps the last wzParts entry with id 101. If there is none, part stays null and
        // the next line fails with a NullPointerException.
        for (com.google.gson.JsonElement e : (JsonArray) mRunner.server().stored("wzParts")) {
            part = e.getAsJsonObject().get("id").getAsInt() == 101 ? e.getAsJsonObject() : part;
        }
        // admirers is keyed by the saved user's uid, and the value 1 records an up-vote.
        assertEquals(1, part.getAsJsonObject("admirers").get("1001").getAsInt());
    }

    @Test
    public void sessionRecreatedKeepsItsTabs() {
        // a session opened by its id, then recreated as on a screen rotation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenZhengDetailNewActivity.class).putExtra("id", 10);
        // recreate() right after launch runs the teardown and rebuild that a rotation would.
        mRunner.launch(WenZhengDetailNewActivity.class, intent).recreate();
        // The activity run returns is the recreated instance, which is why it is cast and used
        // from here on.
        WenZhengDetailNewActivity detail = (WenZhengDetailNewActivity) mRunner.run(Duration.ofSeconds(2));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.wenzhengdetail_tablayout)).getChildAt(0);
        assertEquals(Arrays.asList("现场互动", "网友投票"), AppRunner.texts(tabs));

        // 网友投票 still gets the session: its departments to rate head the list
        ((ViewPager) detail.findViewById(R.id.wenzhengdetail_viewpager)).setCurrentItem(1, false);
        mRunner.run(Duration.ofSeconds(1));
        ToupiaoFragment votes = AppRunner.fragment(detail.getSupportFragmentManager(), ToupiaoFragment.class);
        RecyclerView items = votes.getView().findViewById(R.id.toupiao_recycler);
        // Row 1 being the first vote item shows the recreated page still got the session's
        // departments and items.
        assertEquals("早市占道经营影响通行", ((TextView) AppRunner.row(items, 1).findViewById(R.id.toupiao_title)).getText().toString());
    }
}
