package com.talratix.ytnews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.guide.GuideActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start: the server stand-in, behind the ytnews.server
 * setting, and activities launched as Android would launch them, with the main looper's clock
 * moved on while the app's own flow runs.
 */
public final class AppRunner {

    private final StubServer mServer;
    private ActivityController<? extends Activity> mController;
    /** The activities below the foreground one, the nearest first. */
    private final Deque<ActivityController<? extends Activity>> mBelow = new ArrayDeque<>();

    public AppRunner(File data) throws IOException {
        mServer = StubServer.start(0, data);
        System.setProperty("ytnews.server", mServer.getUrl());
    }

    /** Starts the app's task anew with the given activity, as the launcher does after the app was closed. */
    public <A extends Activity> A launch(Class<A> activityClass) {
        return launch(activityClass, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app's task anew with the given activity and the intent (its extras) the host hands it. */
    public <A extends Activity> A launch(Class<A> activityClass, Intent intent) {
        if (mController != null) {
            mController.get().finish();
            mController.pause().stop().destroy();
        }
        mBelow.clear();
        intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        mController = controller;
        return controller.get();
    }

    /** The first start as a user goes through it: agrees in the consent dialog, then taps the guide's last page. */
    public Activity firstStart() {
        launch(SplashActivity.class);
        Dialog consent = dialog();
        assertNotNull("consent dialog", consent);
        consent.findViewById(R.id.ok).performClick();

        Activity guide = run(Duration.ofSeconds(5));
        assertTrue(guide instanceof GuideActivity);
        Banner<?, ?> banner = guide.findViewById(R.id.guide_banner);
        int last = banner.getRealCount() - 1;
        banner.setCurrentItem(banner.getStartPosition() + last, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        return run(Duration.ofSeconds(5));
    }

    /** Lets the app run for the given time: timers fire, answers arrive, started activities come up. */
    public Activity run(Duration duration) {
        return run(duration, false);
    }

    /** Lets the app run as run does; an activity that finishes itself makes way for the one below, which gets its result. */
    public Activity runReturning(Duration duration) {
        return run(duration, true);
    }

    private Activity run(Duration duration, boolean returning) {
        for (long left = duration.toMillis(); left > 0; left -= 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startNext();
            if (returning) {
                returnBelow();
            }
        }
        return current();
    }

    /** Brings up the activities that the foreground one started, in the order started (startActivities), as the system would. */
    private void startNext() {
        Deque<Intent> started = new ArrayDeque<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.push(next);
        }
        for (Intent next : started) {
            start(next);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent next) {
        if (next.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> previous = mController;
            mController = Robolectric.buildActivity(type, next).setup();
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            } else {
                previous.pause().stop();
                mBelow.push(previous);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses back on the foreground activity; when it finishes, the one below it comes back. */
    public Activity back() {
        Activity top = mController.get();
        top.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        if (top.isFinishing()) {
            // Robolectric's Activity.onBackPressed finishes it without the activity's own finish(), which Android calls
            shadowOf(top).resetIsFinishing();
            top.finish();
        }
        returnBelow();
        return current();
    }

    /** When the foreground activity has finished, the one below it comes back, with the result it asked for. */
    private void returnBelow() {
        if (mController.get().isFinishing() && !mBelow.isEmpty()) {
            Activity done = mController.get();
            mController.pause().stop().destroy();
            mController = mBelow.pop();
            // the result goes back to the activity that started the finished one for a result
            ShadowActivity below = shadowOf(mController.get());
            ShadowActivity.IntentForResult asked = below.peekNextStartedActivityForResult();
            if (asked != null && asked.intent.filterEquals(done.getIntent())) {
                below.getNextStartedActivityForResult();
                below.receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            mController.restart().resume();
        }
    }

    /** When the foreground activity has finished, the one below comes back at once, as the system brings it back. */
    public Activity returned() {
        returnBelow();
        return current();
    }

    public StubServer server() {
        return mServer;
    }

    public Activity current() {
        return mController.get();
    }

    /** The row at that position of a list, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first fragment of that class in the manager or its fragments' children. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
            F inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts of a row of text views, such as a tab strip's tabs. */
    public static List<String> texts(ViewGroup views) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < views.getChildCount(); i++) {
            out.add(((TextView) views.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** The first web view in the view tree, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog showing over the foreground activity, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void stop() {
        System.clearProperty("ytnews.server");
        mServer.stop();
    }
}
