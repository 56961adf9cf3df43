/*
 * Starts the app with the sample server data and checks the home screen the server's configs
 * shape: the bottom banner and its text, and a centre pop-up that opens its link in
 * X5BrowserActivity and is then gone. After a second start through SplashActivity in the same
 * runner, the pop-up is not shown again, the tab titles follow the server's bottom navigation, and
 * the float ball opens its own link. floatBall finds the ball among the direct children of the
 * window's decor view.
 */
package com.talratix.ytnews.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ImageHost;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        // Called before the first start, so it is in place before the home screen asks for any
        // images.
        ImageHost.serve(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void serverConfigsShapeHomePopupShowsOnce() {
        Activity home = mRunner.firstStart();
        // Two seconds give the configs time to arrive and the banner and pop-up time to be laid
        // out.
        mRunner.run(Duration.ofSeconds(2));

        // the bottom banner and the centre pop-up that the server's configs name
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_bottom_layout).getVisibility());
        assertEquals("烟台文旅消费券今日开抢", ((TextView) home.findViewById(R.id.home_bottom_text)).getText().toString());
        View popupImage = home.findViewById(R.id.home_dialog_img);
        assertNotNull("centre pop-up", popupImage);

        popupImage.performClick();
        // run returns the activity in front once the time has passed, here the browser the pop-up
        // opened.
        Activity page = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(page), page instanceof X5BrowserActivity);
        assertEquals("https://h5.news-portal.example/marathon/index.html", page.getIntent().getStringExtra("url"));
        // After the tap the pop-up's image is no longer in the home screen's views.
        assertNull(home.findViewById(R.id.home_dialog_img));

        // A second start in the same runner, so what the first start saved is still there.
        mRunner.launch(SplashActivity.class);
        // Five seconds cover the splash screen and the move on to HomeActivity.
        Activity again = mRunner.run(Duration.ofSeconds(5));
        assertTrue(String.valueOf(again), again instanceof HomeActivity);
        // The pop-up is shown only once, even though the configs still name it.
        assertNull("shown once", again.findViewById(R.id.home_dialog_img));
        // the tab bar as the server's bottom navigation names it, its icons kept by the start before
        assertEquals("新闻", ((TextView) again.findViewById(R.id.home_tab_title0)).getText().toString());
        assertEquals("民生", ((TextView) again.findViewById(R.id.home_tab_title3)).getText().toString());

        // the float ball over the home screen opens its own link
        floatBall(again).performClick();
        Activity ballPage = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(ballPage), ballPage instanceof X5BrowserActivity);
        assertEquals("https://h5.news-portal.example/baoliao/index.html", ballPage.getIntent().getStringExtra("url"));
    }

    /** The float ball: a frame laid on the window's decor view around the ball's image. */
    private static View floatBall(Activity activity) {
        // The ball is not part of the layout; it is laid on the decor view, so it is looked for
        // there.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // The ball is the clickable ImageView that comes first in a FrameLayout; other frames
            // on the decor view fail this test.
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildAt(0) instanceof ImageView
                    && ((FrameLayout) child).getChildAt(0).hasOnClickListeners()) {
                return ((FrameLayout) child).getChildAt(0);
            }
        }
        // Fails the test when no child matches.
        throw new AssertionError("no float ball");
    }
}
