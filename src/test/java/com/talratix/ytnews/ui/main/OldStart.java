package com.talratix.ytnews.ui.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ImageHost;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.entity.UserEntity;
import com.talratix.ytnews.ui.launcher.LaunchActivity;
import com.talratix.ytnews.ui.user.MyFavorActivity;
import com.talratix.ytnews.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps of the older generation's tests: a later start of LaunchActivity, the bottom tabs of MainActivity. */
public final class OldStart {

    private OldStart() {
    }

    /** Sample data whose launch ad links in the app (ytnews://) to the JumpUtils command given. */
    public static File launchAdTo(String command) throws IOException {
        return SampleVariant.with("{\"oldLaunchAdv\": {\"path\": \"https://img.newsportal.example/adv/launch2.jpg\","
                + " \"linkUrl\": \"ytnews://" + command.replace("\"", "\\\"") + "\"}}");
    }

    /** A later start after an earlier run (see earlierRun) whose launch ad, once shown, is tapped. */
    public static void tapLaunchAd(AppRunner runner, boolean loggedIn) throws IOException {
        ImageHost.serve(RuntimeEnvironment.getApplication());
        earlierRun(loggedIn);
        Activity launch = runner.launch(LaunchActivity.class);
        ImageView adv = launch.findViewById(R.id.adv);
        until(runner, () -> adv.getDrawable() != null && adv.hasOnClickListeners());
        adv.performClick();
    }

    /**
     * What an earlier run left: the consent given, the guide seen and, when a user is named (the
     * sample's older user 1002, 海边听涛), that user logged in.
     */
    public static void earlierRun(boolean loggedIn) {
        SPUtils.getInstance().put("gaiban_first", false, true);
        SPUtils.getInstance().put("first_eula", false, true);
        RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                .putBoolean("isgaibanfirstlaunch", false).commit();
        if (loggedIn) {
            UserUtils.saveUser(new Gson().fromJson("{\"uid\": \"1002\", \"mid\": \"1002\", \"account\": \"13900002222\", "
                    + "\"nickname\": \"海边听涛\", \"token\": {\"authorize_token\": \"old-authorize-1002\", \"ref_token\": \"old-refresh-1002\"}}",
                    UserEntity.class));
        }
    }

    /** LaunchActivity as the launcher starts it, after its launch ad time: MainActivity. */
    public static MainActivity laterStart(AppRunner runner) {
        runner.launch(LaunchActivity.class);
        until(runner, () -> runner.current() instanceof MainActivity);
        Activity main = runner.current();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Lets the app run until the condition holds (at most 30 s of its time). */
    public static void until(AppRunner runner, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            runner.run(Duration.ofMillis(100));
        }
    }

    /** The texts of a list's rows, top down. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) AppRunner.row(list, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The text of the activity's text view with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, as utilcode's ToastUtils shows it in its own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The 视频 tab's 直播 list, once it has rows. */
    public static RecyclerView liveList(AppRunner runner, MainActivity main) {
        tab(runner, main, 3);
        ViewGroup segments = (ViewGroup) ((ViewGroup) main.findViewById(R.id.newsitem_tablayout)).getChildAt(0);
        segments.getChildAt(1).performClick();
        RecyclerView[] live = new RecyclerView[1];
        until(runner, () -> {
            ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.video_viewpager)).getChildAt(1);
            live[0] = page == null ? null : page.findViewById(R.id.newsitem_recycler);
            return live[0] != null && live[0].getAdapter().getItemCount() > 0;
        });
        return live[0];
    }

    /** After an earlier run with the user logged in, a later start, then 我的 → the user centre. */
    public static Activity userCentre(AppRunner runner) {
        earlierRun(true);
        MainActivity main = laterStart(runner);
        tab(runner, main, 4);
        main.findViewById(R.id.usercenter_header).performClick();
        return runner.run(Duration.ofMillis(500));
    }

    /** 我的 → the user centre → 收藏: the user's favourites, once they have rows. */
    public static RecyclerView favourites(AppRunner runner, MainActivity main) {
        tab(runner, main, 4);
        main.findViewById(R.id.usercenter_header).performClick();
        runner.run(Duration.ofMillis(500)).findViewById(R.id.usercenter_shoucang).performClick();
        until(runner, () -> runner.current() instanceof MyFavorActivity
                && ((RecyclerView) runner.current().findViewById(R.id.myfavor_recycler)).getAdapter().getItemCount() > 0);
        return runner.current().findViewById(R.id.myfavor_recycler);
    }

    /** Taps a bottom tab of MainActivity. */
    public static void tab(AppRunner runner, Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottomtab)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        runner.run(Duration.ofMillis(500));
    }
}
