/*
 * Checks the data grant a service app asks for on first use. A logged-in user searches, switches
 * to the apps result tab and taps the first service, which must open ServiceAuthorizeActivity.
 * Confirming there opens the service's page in the in-app browser and stores a grant record
 * through GreenDBUtils. After going back to the same search screen, a second tap on that row opens
 * the page at once, with no authorize screen between. logIn runs before the search so the grant
 * belongs to a user, and the record's uid is then checked.
 */
package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.follow.FollowAccountTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceAuthorizeTest {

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
    public void aServiceIsGrantedTheUsersDataOnce() {
        Activity home = mRunner.firstStart();
        FollowAccountTest.logIn();
        home.findViewById(R.id.home_search).performClick();
        Activity search = mRunner.run(Duration.ofSeconds(1));
        ((EditText) search.findViewById(R.id.nav_search_edit)).setText("烟台交警");
        search.findViewById(R.id.nav_search_btn).performClick();
        mRunner.run(Duration.ofSeconds(2));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.news_search_tablayout)).getChildAt(0);
        assertEquals(List.of("新闻", "关注号", "应用"), AppRunner.texts(tabs));
        // Index 2 of the tab strip is the apps tab. Its list lives in SearchServiceFragment, found
        // in the search activity's fragment manager.
        tabs.getChildAt(2).performClick();
        mRunner.run(Duration.ofMillis(500));
        RecyclerView apps = AppRunner.fragment(((FragmentActivity) search).getSupportFragmentManager(), SearchServiceFragment.class)
                .getView().findViewById(R.id.mp_search_recycler);
        assertEquals("违章查询", ((TextView) AppRunner.row(apps, 0).findViewById(R.id.item_title)).getText().toString());

        // first use: the service asks for the user's data
        AppRunner.row(apps, 0).performClick();
        Activity authorize = mRunner.run(Duration.ofMillis(500));
        assertTrue(authorize instanceof ServiceAuthorizeActivity);
        assertEquals("违章查询", ((TextView) authorize.findViewById(R.id.item_service_theme_title)).getText().toString());
        // The authorize screen lists 2 data items before the confirm button is tapped.
        assertEquals(2, ((RecyclerView) authorize.findViewById(R.id.auto_info_recycler)).getAdapter().getItemCount());
        authorize.findViewById(R.id.btn_confirm).performClick();
        // ServiceScreensTest.opened asserts that the started activity is the browser and returns
        // its url, using up that intent.
        assertEquals("https://h5.news-portal.example/car/index.html", ServiceScreensTest.opened());
        // The record is looked up by the service id "3002", and its first entry's uid must be "1",
        // the logged-in user.
        assertEquals("1", GreenDBUtils.getInstance().queryServiceAppAuthRecord("3002").get(0).getUid());

        // the grant is kept: the service opens straight away
        assertTrue(mRunner.back() == search);
        AppRunner.row(apps, 0).performClick();
        // No run comes after this tap: the browser intent is already started, so nothing stood in
        // its way.
        assertEquals("https://h5.news-portal.example/car/index.html", ServiceScreensTest.opened());
    }
}
