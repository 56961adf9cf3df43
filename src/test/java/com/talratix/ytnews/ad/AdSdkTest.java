/*
 * Drives the bundled splash-ad and jy SDKs under Robolectric, where no ad network answers.
 * Listener and callback events go into one list, and each test compares that list whole. This
 * checks that the expected error arrives and that nothing else, such as a load event, comes with
 * it. The jy test polls with real sleeps between idles instead of idling once, so the SDK's own
 * work has time to post its answer.
 */
package com.talratix.ytnews.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torrotra.sdk.ling.rmb.common.ISplashAdListener;
import com.torrotra.sdk.ling.rmb.splash.SplashAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jy.ad.sdk.Callback;
import cn.jy.ad.sdk.JySdkManager;
import cn.jy.ad.sdk.jycfg.JyConfig;

/**
 * The bundled ad SDKs as a publisher calls them: no ad network can be had, so a splash load
 * ends in the listener's error and the jy SDK never becomes ready.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * This list is fresh for each test, because JUnit makes a new instance for each test method.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final ISplashAdListener mListener = new ISplashAdListener() {
        @Override
        public void onAdLoad() {
            mEvents.add("load");
        }

        @Override
        public void onAdError(String msg) {
            mEvents.add("error " + msg);
        }
    };

    @Test
    public void splashLoadEndsInErrorAndShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // The listener is passed at construction, so an error found there reaches mEvents even
        // without a load call. The second test relies on that.
        SplashAD splash = new SplashAD(activity, container, "10001", mListener);
        splash.load();
        // Idling runs what load posted to the main looper before show is called and the results
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        splash.show();

        assertEquals(List.of("error 广告请求数据为空"), mEvents);
        assertFalse(splash.isReady());
        // show on an ad that never loaded must add no view to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashWithoutSlotIdIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // No load call is made, so the refusal of an empty slot id must come from the constructor
        // alone.
        new SplashAD(activity, new FrameLayout(activity), "", mListener);

        assertEquals(List.of("error 有必须参数为空"), mEvents);
    }

    @Test
    public void jySdkIsNotReady() throws Exception {
        JySdkManager manager = JySdkManager.getInstance();
        manager.init2(Robolectric.buildActivity(Activity.class).get(), new JyConfig());
        manager.whenReady(new Callback() {
            @Override
            public void onSuccess() {
                mEvents.add("ready");
            }

            @Override
            public void onFail(int code, String message) {
                mEvents.add(code + " " + message);
            }
        });
        // This runs at most 50 rounds of a 100 ms sleep plus an idle, about five seconds in all.
        // It ends early once any callback has recorded an event.
        for (int i = 0; i < 50 && mEvents.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("10002 SDK初始化错误"), mEvents);
    }
}
