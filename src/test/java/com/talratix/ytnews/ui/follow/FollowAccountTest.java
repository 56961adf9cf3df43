/*
 * Drives following an account from the 订阅 tab of the home screen's 关注 channel as a logged-in user.
 * It also holds two helpers that FollowSearchRulesTest and EJiaohaoTest reuse: logIn sets a user
 * and posts the login event, and openChannel clicks a channel tab by its name. The test checks
 * each stage in turn. The tab starts empty, and the account list comes from the server. A follow
 * is kept in the local database, and the account's page shows it as followed with one fan. A news
 * item published while the page is open is served by a second server and appears first after a
 * refresh. Back on the home screen, the tab lists the followed account's news.
 */
package com.talratix.ytnews.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.news.NewsGuanzhuMineFragment;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoListActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FollowAccountTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // A fresh runner per test, so the local follow and the server's fan count start from the
        // sample data.
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The login screens' part (another job): the user as a login keeps it, then the login event. */
    public static void logIn() {
        // The user is built from JSON with Gson, so only the fields named there are set on it.
        JDUCUser user = new Gson().fromJson("{\"id\": \"1\", \"phone\": \"13800000001\", \"nickname\": \"烟台读者\","
                + " \"token\": \"uc-token-reader-1\", \"thirdToken\": \"jy-token-reader-1\", \"thirdSeed\": \"seed-reader-1\"}", JDUCUser.class);
        // The user is set before the event is posted, so anything handling the event can already
        // read the logged-in user.
        JDUCUserUtil.getInstance().setUser(user);
        EventBus.getDefault().post(new LoginEvent(true));
    }

    /** Opens the news channel of that name on the home screen. */
    static void openChannel(Activity home, String name) {
        // The tab strip's first child holds the channel tabs; each is cast to TextView and matched
        // by exact text, the first match is clicked, and no match fails the test with the
        // channel's name.
        ViewGroup channels = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (name.equals(((TextView) channels.getChildAt(i)).getText().toString())) {
                channels.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void followAnAccountShowsInMineAndOnItsPage() throws Exception {
        Activity home = mRunner.firstStart();
        logIn();
        openChannel(home, "关注");
        mRunner.run(Duration.ofSeconds(2));
        // the 订阅 tab of the 关注 channel: nothing followed yet
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.guanzhu_tablayout)).getChildAt(0);
        // Index 1 of the tab row is the 订阅 tab; the assertion checks that before clicking it.
        assertEquals("订阅", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        mRunner.run(Duration.ofMillis(500));
        // The fragment is found in the home screen's own fragment manager, and the same instance
        // is checked again after returning home.
        NewsGuanzhuMineFragment mine = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), NewsGuanzhuMineFragment.class);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.no_fav_layout).getVisibility());

        // the account list of the group, from the server; follow the first account
        mine.getView().findViewById(R.id.add_fav_button).performClick();
        // run returns the activity current after the wait, here the account list started by the
        // add button.
        Activity list = mRunner.run(Duration.ofSeconds(1));
        assertTrue(list instanceof ZimeitihaoListActivity);
        RecyclerView accounts = list.findViewById(R.id.zimeiti_recycler);
        assertEquals(2, accounts.getAdapter().getItemCount());
        View first = AppRunner.row(accounts, 0);
        assertEquals("烟台发布", ((TextView) first.findViewById(R.id.item_zimeiti_name)).getText().toString());
        first.findViewById(R.id.item_zimeiti_checklayout).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // Channel 4701, the same number as in the body file path below, has a follow date above 0
        // once the follow is stored locally.
        assertTrue(GreenDBUtils.getInstance().queryGuanzhuChannel(4701).getFavDate() > 0);

        // the account's page: followed, one fan, as the server counts them
        first.performClick();
        Activity page = mRunner.run(Duration.ofSeconds(1));
        assertTrue(page instanceof ZimeitihaoDetailActivity);
        assertEquals("烟台发布", ((TextView) page.findViewById(R.id.zimeiti_detail_name)).getText().toString());
        assertEquals("已关注", ((TextView) page.findViewById(R.id.zimeiti_detail_subscribe)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.zimeiti_detail_fav_count)).getText().toString());

        // a news the account publishes while its page is open: the page pulled down lists it first
        RecyclerView pageNews = page.findViewById(R.id.news_recycler);
        assertEquals("烟台发布：城区供暖准备就绪", ((TextView) AppRunner.row(pageNews, 0).findViewById(R.id.item_news_title)).getText().toString());
        // The key of the account's news file under "files" in the sample data.
        String body = "cms_chan/body/000000/000/000/000/000/4701_body.json";
        // The whole sample file is read as UTF-8 and parsed; guides is the array stored under that
        // path, and its first element carries the newsList.
        JsonArray guides = JsonParser.parseString(new String(Files.readAllBytes(StubServer.SAMPLE_DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("files").getAsJsonArray(body);
        JsonArray listed = guides.get(0).getAsJsonObject().getAsJsonArray("newsList");
        // deepCopy keeps the new entry apart from listed.get(0); without it, setting the id and
        // title would change the old first entry too, and the list would hold the same object
        // twice.
        JsonObject published = listed.get(0).getAsJsonObject().deepCopy();
        published.addProperty("newsId", "100303");
        published.addProperty("title", "烟台发布：新建公园今日开放");
        // The new entry goes first and the old ones follow, so a list of n news becomes n + 1 with
        // the new one at index 0.
        JsonArray newsList = new JsonArray();
        newsList.add(published);
        newsList.addAll(listed);
        guides.get(0).getAsJsonObject().add("newsList", newsList);
        // The second server's data holds only this one file under "files", built like the sample
        // data's layout.
        JsonObject files = new JsonObject();
        files.add(body, guides);
        JsonObject data = new JsonObject();
        data.add("files", files);
        StubServer later = StubServer.start(0, SampleVariant.with(data.toString()));
        // The ytnews.server property makes the refresh go to the second server; the finally block
        // stops that server and points the property back at the first, even if the refresh throws,
        // so later steps reach the original data.
        System.setProperty("ytnews.server", later.getUrl());
        try {
            ((SmartRefreshLayout) page.findViewById(R.id.zimeiti_detail_refresh)).autoRefresh();
            mRunner.run(Duration.ofSeconds(2));
        } finally {
            later.stop();
            System.setProperty("ytnews.server", mRunner.server().getUrl());
        }
        assertEquals("烟台发布：新建公园今日开放", ((TextView) AppRunner.row(pageNews, 0).findViewById(R.id.item_news_title)).getText().toString());

        // back in 订阅: the followed account's news, the newest first
        mRunner.back();
        // Two backs are needed: the first leaves the account page for the list, the second leaves
        // the list, and the activity it returns must be the same home instance.
        assertTrue(mRunner.back() == home);
        mRunner.run(Duration.ofSeconds(1));
        // The empty view is hidden now that an account is followed.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.no_fav_layout).getVisibility());
        RecyclerView news = mine.getView().findViewById(R.id.news_recycler);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("烟台发布：城区供暖准备就绪", ((TextView) AppRunner.row(news, 0).findViewById(R.id.item_news_title)).getText().toString());
    }
}
