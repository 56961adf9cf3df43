package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ScreenCheck;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.BrowserActivity;
import com.talratix.ytnews.ui.browser.BrowserFragment;
import com.talratix.ytnews.ui.jifen.MyPointsActivity;
import com.talratix.ytnews.ui.livehood.talratix.QuestionDetailActivity;
import com.talratix.ytnews.ui.medias.MediaParentActivity;
import com.talratix.ytnews.ui.medias.ShortVideoTest;
import com.talratix.ytnews.ui.medias.newtv.TvVodFragment;
import com.talratix.ytnews.ui.qrcode.ScanQRCodeActivity;
import com.talratix.ytnews.ui.unionpay.AliPayResultActivity;
import com.talratix.ytnews.ui.unionpay.UnionPayResultActivity;
import com.talratix.ytnews.ui.usercenter.SignedIn;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoPagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main generation's screens outside the user centre, opened as their callers open them, show what a user needs to use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreensUsableTest {

    private AppRunner mRunner;
    private final List<String> mProblems = new ArrayList<>();

    /** The foreground screen after the app ran a while; what a user could not use there is noted. */
    private Activity check(long millis, String... falseLeads) {
        Activity screen = mRunner.run(Duration.ofMillis(millis));
        for (String problem : ScreenCheck.problems(screen, falseLeads)) {
            mProblems.add(screen.getClass().getSimpleName() + ": " + problem);
        }
        return screen;
    }

    private void close() {
        mRunner.current().finish();
        mRunner.returned();
    }

    @Test
    public void screensShowWordsHintsIconsAndFingerSizes() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
        Activity home = mRunner.firstStart();
        // the feed's video rows play in a surface of their own
        check(500, "surface_container");

        NewsLikeTest.open(mRunner, home, NewsLikeTest.NEWS_ID, NewsLikeTest.JSON_URL);
        check(0).findViewById(R.id.news_comment_btn_layout).performClick();
        check(1500);
        close();
        close();

        // 订阅更多 in the 关注 channel's accounts block: the account list, an account's page
        ShortVideoTest.tapChannel(home, "关注");
        mRunner.run(Duration.ofSeconds(2));
        home.findViewById(R.id.dingyuegengduo).performClick();
        AppRunner.row(check(1500).findViewById(R.id.zimeiti_recycler), 0).performClick();
        check(1500);
        close();
        close();
        // the 微视 grid's video, the 直播 channel's slow-live camera
        ShortVideoTest.tapChannel(home, "微视");
        mRunner.run(Duration.ofSeconds(2));
        ((RecyclerView) home.findViewById(R.id.shortvideo_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        check(2000, "surface_container");
        close();
        ShortVideoTest.tapChannel(home, "直播");
        mRunner.run(Duration.ofSeconds(2));
        ((RecyclerView) home.findViewById(R.id.slowlive_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        check(2000, "surface_container");
        close();
        ZimeitihaoPagerListActivity.start(home);
        check(1500);
        close();

        MediaParentActivity.start(home, 2, 0);
        FragmentActivity hub = (FragmentActivity) check(2000, "surface_container");
        RecyclerView vods = AppRunner.fragment(hub.getSupportFragmentManager(), TvVodFragment.class).getView().findViewById(R.id.vod_recycler);
        AppRunner.row(vods, 0).performClick();
        check(1500, "surface_container");
        close();
        close();

        ScanQRCodeActivity.start(home);
        check(500);
        close();
        MyPointsActivity.start(home);
        check(1000);
        close();
        BrowserActivity.start(home, "https://h5.news-portal.example/about.html");
        check(500);
        close();
        QuestionDetailActivity.start(home, 498, "", "餐馆油烟直排");
        check(500);
        close();

        // 事要解决: its web page, then 问政's sign-up form, sessions and a session
        home.findViewById(R.id.home_tab3).performClick();
        mRunner.run(Duration.ofSeconds(1));
        View page = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), BrowserFragment.class).getView();
        mProblems.addAll(ScreenCheck.problems(page));
        home.findViewById(R.id.wenzheng_xianchangbaoming).performClick();
        // the birth date row shows its hint until a date is picked
        check(500, "xianchang_birth");
        close();
        home.findViewById(R.id.wenzheng_wenzhengxianchang).performClick();
        RecyclerView sessions = check(1500).findViewById(R.id.wenzheng_recycler);
        // the session's answers come after its first frame, as over a network
        mRunner.server().hold();
        AppRunner.row(sessions, 0).performClick();
        mRunner.run(Duration.ofMillis(500));
        mRunner.server().release();
        check(2000, "surface_container");

        // the pay result screens, as the host starts them
        Intent paid = new Intent().putExtra("tn", "-100000000000009").putExtra("callback_url", "https://mall.h5.example/dl/TuyxO/pay-result");
        mRunner.launch(AliPayResultActivity.class, paid);
        check(300);
        mRunner.launch(UnionPayResultActivity.class, paid);
        check(300);
        mRunner.stop();
        assertTrue(String.join("\n", mProblems), mProblems.isEmpty());
    }
}
