/*
 * Opens the app's link-target screens the way MobLink does after an outside link. A lifecycle
 * callback hands each screen a Scene with the link's parameters while it is being created, and the
 * test then checks what the screen loads or starts. A stub server runs for each test behind the
 * ytnews.server property, so the screens' requests are answered from the sample data. Screens are
 * built directly with Robolectric rather than through AppRunner. Activities they start are
 * therefore only read from the application's started-activity queue and are never brought up.
 */
package com.talratix.ytnews.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;
import com.talratix.ytnews.ui.news.NewsJumpActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * A link opened from outside the app: MobLink, played here, starts the screen and hands it the
 * link's scene as the screen is created.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRestoreTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0, StubServer.SAMPLE_DATA);
        // The URL goes into the property before any screen is built, so each screen's requests
        // reach the stub server.
        System.setProperty("ytnews.server", mServer.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("ytnews.server");
        // Clearing the property before stopping keeps later tests from being pointed at a stopped
        // server.
        mServer.stop();
    }

    private static <A extends Activity> A restore(Class<A> screen, String url) {
        HashMap<String, Object> params = new HashMap<>();
        // The link is base64-encoded here, the form this parameter is expected to take.
        params.put("app_content_url", Base64.encode(url.getBytes()));
        return restore(screen, params);
    }

    private static <A extends Activity> A restore(Class<A> screen, HashMap<String, Object> params) {
        final Scene scene = new Scene();
        scene.params = params;
        Application app = RuntimeEnvironment.getApplication();
        // The callback is registered before the activity is built, so onActivityCreated fires for
        // it while its onCreate runs. The scene is handed over there, before setup goes on to
        // start and resume the screen.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof SceneRestorable) {
                    ((SceneRestorable) activity).onReturnSceneData(scene);
                    // Unregistering after the first restorable activity keeps this scene from
                    // reaching screens built later in the same test. Each of those registers its
                    // own callback.
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            // The other lifecycle events need no handling here.
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    @Test
    public void sceneRestoresTheLinkedNewsAndPages() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        // a shared news: the jump screen loads its JSON and opens the article
        String json = "https://news-content.example/cms_mob/v200/cms_news/100805.json";
        restore(NewsJumpActivity.class, json);
        // Waits at most 50 rounds of a 20 ms real sleep plus 100 ms of looper time, stopping as
        // soon as the jump screen has started something. The real sleep gives the stub server's
        // answer time to arrive.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // getNextStartedActivity removes the intent from the queue, unlike the peek in the wait
        // loop.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("100805", article.getStringExtra("news_id"));
        assertEquals(json, article.getStringExtra("news_json_url"));

        // a shared page: the browser loads it
        String page = "https://h5.news-content.example/activity/100801.html";
        X5BrowserActivity browser = restore(X5BrowserActivity.class, page);
        // The browser's web view is found by walking its view tree. Robolectric's web view shadow
        // records the last URL given to loadUrl.
        assertEquals(page, shadowOf(AppRunner.webView(browser.getWindow().getDecorView())).getLastLoadedUrl());

        // a news shared from its article: the article opens on it
        HashMap<String, Object> news = new HashMap<>();
        news.put("newsid", "100805");
        // Here the link comes as jsonurl, also base64-encoded, with the news id beside it. The
        // article is expected to load its detail page with that same encoded value appended.
        news.put("jsonurl", Base64.encode(json.getBytes()));
        NewsDetailActivity detail = restore(NewsDetailActivity.class, news);
        assertEquals("https://h5.news-app.example/h5/index.html#/detail?url=" + Base64.encode(json.getBytes()),
                shadowOf(AppRunner.webView(detail.getWindow().getDecorView())).getLastLoadedUrl());

        // a gallery shared from the older gallery screen: it opens on the scene's news
        HashMap<String, Object> gallery = new HashMap<>();
        gallery.put("newsid", "203202");
        gallery.put("channeltype", "jdnews");
        ImageNewsDetailActivity images = restore(ImageNewsDetailActivity.class, gallery);
        // Polls until the loading layout is gone, meaning the gallery's data has arrived and been
        // shown, for at most 50 rounds.
        for (int i = 0; i < 50 && images.findViewById(R.id.loading_layout).getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The title is expected to come from the sample data's entry for news 203202.
        assertEquals("回顾：烟台港新航线开通仪式", ((TextView) images.findViewById(R.id.imagenews_title)).getText().toString());
    }
}
