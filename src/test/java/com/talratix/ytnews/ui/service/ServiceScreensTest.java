/*
 * Launches ServiceListActivity and ServiceThemeActivity straight through the runner, reads their
 * titles and lists, and taps rows to check the page each one opens. The static opened helper is
 * shared with ServiceAuthorizeTest: it takes the next started intent from the application's
 * shadow, asserts that it targets X5BrowserActivity, and returns its "url" extra. The theme part
 * logs in first through FollowAccountTest.logIn.
 */
package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.follow.FollowAccountTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The service list and theme screens, started from their manifest entries (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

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
     * Each call takes one started intent off the application's queue, so each call must come after
     * exactly one tap that starts the browser.
     */
    static String opened() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void allServicesByCategoryAndATheme() {
        // all services (no extras): each category's name, then its apps
        Activity list = mRunner.launch(ServiceListActivity.class);
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("全部服务", ((TextView) list.findViewById(R.id.nav_title)).getText().toString());
        RecyclerView services = list.findViewById(R.id.service_recycler);
        // Category headers and apps share one list: row 0 is the first category's header, row 1
        // its first app, row 3 the second category's header and row 4 its first app.
        assertEquals("便民服务", ((TextView) AppRunner.row(services, 0).findViewById(R.id.item_category)).getText().toString());
        assertEquals("公交查询", ((TextView) AppRunner.row(services, 1).findViewById(R.id.item_title)).getText().toString());
        assertEquals("政务服务", ((TextView) AppRunner.row(services, 3).findViewById(R.id.item_category)).getText().toString());
        assertEquals("不动产登记", ((TextView) AppRunner.row(services, 4).findViewById(R.id.item_title)).getText().toString());
        AppRunner.row(services, 1).performClick();
        assertEquals("https://h5.news-portal.example/bus/index.html", opened());

        // a theme's services, for a logged-in user
        FollowAccountTest.logIn();
        // The theme screen gets its name and id from the extras theme_name and theme_id, and the
        // title check below shows that theme_name is the one displayed.
        Activity theme = mRunner.launch(ServiceThemeActivity.class, new Intent()
                .putExtra("theme_name", "社保公积金").putExtra("theme_id", "2034843772931473409"));
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("社保公积金", ((TextView) theme.findViewById(R.id.nav_title)).getText().toString());
        RecyclerView apps = theme.findViewById(R.id.service_theme_recycler);
        // The theme holds 2 apps. Row 1, the second, opens its page directly when tapped by the
        // logged-in user.
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("公积金", ((TextView) AppRunner.row(apps, 1).findViewById(R.id.item_service_theme_title)).getText().toString());
        AppRunner.row(apps, 1).performClick();
        assertEquals("https://h5.news-portal.example/gjj/index.html", opened());
    }
}
