/*
 * Checks the circles channel of the services tab. The home screen switches to services, the second
 * channel label is tapped, and the circle labels and post list are read from the
 * BolouDaoChannelFragment nested in ServiceHomeFragment. Picking one circle narrows the list, and
 * tapping a post must start X5BrowserActivity with the post's page in the "url" extra. Each test
 * gets its own AppRunner over StubServer.SAMPLE_DATA, stopped in tearDown.
 */
package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.news.BolouDaoChannelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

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
    public void aCirclesPostOpensItsPage() {
        Activity home = mRunner.firstStart();
        ServicesTabTest.openServices(home);
        mRunner.run(Duration.ofSeconds(1));
        ServiceHomeFragment services = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), ServiceHomeFragment.class);
        // Child 0 of the sliding tab is its strip of labels, and index 1 is the second channel.
        // Its text is checked before the tap, so a change in channel order fails here and not
        // later.
        ViewGroup channels = (ViewGroup) ((ViewGroup) services.getView().findViewById(R.id.news_sliding_tab)).getChildAt(0);
        assertEquals("记者帮", ((TextView) channels.getChildAt(1)).getText().toString());
        channels.getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));

        // the circles of the class and their posts
        View circles = AppRunner.fragment(services.getChildFragmentManager(), BolouDaoChannelFragment.class).getView();
        assertEquals(List.of("烟台美食", "海边摄影"), AppRunner.texts(circles.findViewById(R.id.circle_labels)));
        RecyclerView posts = circles.findViewById(R.id.circle_recycler);
        // Three posts for all circles together; after the second circle is picked, the same
        // adapter holds one.
        assertEquals(3, posts.getAdapter().getItemCount());

        // one circle's posts
        ((ViewGroup) circles.findViewById(R.id.circle_labels)).getChildAt(1).performClick();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(1, posts.getAdapter().getItemCount());
        View post = AppRunner.row(posts, 0);
        assertEquals("第一海水浴场的日落", ((TextView) post.findViewById(R.id.item_circle_title)).getText().toString());

        // a post opens its page in the in-app browser
        post.performClick();
        // getNextStartedActivity reads the intent started by the post's click and takes it off the
        // recorded queue, without running the browser.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://circle-h5.example/bbs/pages/content/news/detail?hideNavBar=1&id=503", next.getStringExtra("url"));
    }
}
