package com.talratix.ytnews.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ScreenCheck;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.around.AroundListActivity;
import com.talratix.ytnews.ui.around.PubActivity;
import com.talratix.ytnews.ui.baoliao.AddressPickActivity;
import com.talratix.ytnews.ui.baoliao.BaoliaoActivity;
import com.talratix.ytnews.ui.baoliao.DeptPickActivity;
import com.talratix.ytnews.ui.comment.NewsCommentActivity;
import com.talratix.ytnews.ui.conch.ConchDetailActivity;
import com.talratix.ytnews.ui.conch.ConchLeaderBoardActivity;
import com.talratix.ytnews.ui.livehood.QuestionResultActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.ui.user.FeedbackActivity;
import com.talratix.ytnews.ui.user.InviteActivity;
import com.talratix.ytnews.ui.user.LoginActivity;
import com.talratix.ytnews.ui.user.OldLoginTest;
import com.talratix.ytnews.ui.user.UserCenterActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengDetailNewActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengFragment;
import com.talratix.ytnews.ui.wenzheng.WoyaoActivity;
import com.talratix.ytnews.ui.wenzheng.XianChangActivity;
import com.talratix.ytnews.ui.conch.ConchListActivity;
import com.talratix.ytnews.ui.conch.MySubConchActivity;
import com.talratix.ytnews.ui.livehood.AskDeptActivity;
import com.talratix.ytnews.ui.livehood.AskQuestionActivity;
import com.talratix.ytnews.ui.livehood.OldQuestionAskTest;
import com.talratix.ytnews.ui.livehood.QuestionsFragment;
import com.talratix.ytnews.ui.newsdetail.HjNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.user.MyCommentActivity;
import com.talratix.ytnews.ui.user.MyFavorActivity;
import com.talratix.ytnews.ui.user.MyInviteActivity;
import com.talratix.ytnews.ui.user.MyQuestionsActivity;
import com.talratix.ytnews.ui.user.PrivacyActivity;
import com.talratix.ytnews.ui.wenzheng.DeptListActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengMainFragment;
import com.talratix.ytnews.utils.JumpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The older generation's screens as a user reaches them from LaunchActivity, on a phone's screen: each
 * shown view that is tapped or read has a size a finger can use, its word, label, hint or picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldScreensUsableTest {

    private AppRunner mRunner;
    private final List<String> mProblems = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The screen of that type once it came up and settled, with nothing a user could not use (but the views skipped). */
    private Activity usable(Class<? extends Activity> type, String... skip) {
        OldStart.until(mRunner, () -> type.isInstance(mRunner.current()));
        Activity screen = mRunner.run(Duration.ofMillis(800));
        assertTrue(String.valueOf(screen), type.isInstance(screen));
        List<String> problems = ScreenCheck.problems(screen, skip);
        if (!problems.isEmpty()) {
            mProblems.add(type.getSimpleName() + " " + problems);
        }
        return screen;
    }

    /** Goes back until the screen is on top again. */
    private void backTo(Activity screen) {
        for (int i = 0; i < 4 && mRunner.current() != screen; i++) {
            mRunner.back();
        }
        assertTrue(String.valueOf(mRunner.current()), mRunner.current() == screen);
    }

    private void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void olderScreensShowWhatAUserNeeds() {
        Activity main = OldLoginTest.myTabLogin(mRunner);
        Activity login = usable(LoginActivity.class);
        OldLoginTest.typeCode(mRunner, login, "13900002222");
        tap(login, R.id.login_submit);
        mRunner.runReturning(Duration.ofSeconds(2));

        // 我的: the user centre and its rows' screens
        usable(MainActivity.class);
        tap(main, R.id.usercenter_header);
        Activity centre = usable(UserCenterActivity.class);
        tap(centre, R.id.usercenter_shoucang);
        AppRunner.row(usable(MyFavorActivity.class).findViewById(R.id.myfavor_recycler), 1).performClick();
        usable(HjNewsDetailActivity.class);
        backTo(centre);
        tap(centre, R.id.usercenter_pinglun);
        usable(MyCommentActivity.class);
        backTo(centre);
        tap(centre, R.id.usercenter_minsheng);
        usable(MyQuestionsActivity.class);
        backTo(centre);
        tap(centre, R.id.usercenter_yaoqing);
        tap(usable(InviteActivity.class), R.id.invite_count);
        usable(MyInviteActivity.class);
        backTo(centre);
        tap(centre, R.id.usercenter_feedback);
        usable(FeedbackActivity.class);
        backTo(centre);
        tap(centre, R.id.usercenter_xieyi);
        usable(PrivacyActivity.class);
        backTo(main);

        // 问政: 我要报料 with its address and department pickers, 现场问政报名, a session
        OldStart.tab(mRunner, main, 2);
        WenZhengFragment wenzheng = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengFragment.class);
        RecyclerView sessions = wenzheng.getView().findViewById(R.id.newsitem_recycler);
        AppRunner.row(sessions, 0).findViewById(R.id.header_wenzheng_woyao).performClick();
        Activity baoliao = usable(BaoliaoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(baoliao, R.id.baoliao_address);
        usable(AddressPickActivity.class);
        backTo(baoliao);
        tap(baoliao, R.id.baoliao_dept);
        usable(DeptPickActivity.class);
        backTo(main);
        AppRunner.row(sessions, 0).findViewById(R.id.header_wenzheng_xianchang).performClick();
        usable(XianChangActivity.class);
        backTo(main);
        AppRunner.row(sessions, 2).performClick();
        Activity session = usable(WenZhengDetailNewActivity.class);
        ((ViewPager) session.findViewById(R.id.wenzhengdetail_viewpager)).setCurrentItem(1, false);
        usable(WenZhengDetailNewActivity.class);
        backTo(main);
        usable(MainActivity.class, "surface_container");
        AppRunner.row(sessions, 3).performClick();
        usable(WenZhengDetailActivity.class);
        backTo(main);

        // 视频, 直播: an article and its comments; a gallery as a list opens it
        AppRunner.row(OldStart.liveList(mRunner, (MainActivity) main), 0).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        tap(usable(NewsDetailActivity.class), R.id.news_detail_pllayout);
        usable(NewsCommentActivity.class);
        backTo(main);
        main.startActivity(new Intent(main, ImageNewsDetailActivity.class).putExtra("newsid", "203202").putExtra("channeltype", "jdnews"));
        usable(ImageNewsDetailActivity.class);
        backTo(main);

        // in-app links: 身边 and its form, 我要问政; 海螺号 from their manifest entries; 结果查询; 网上民声's 我要提问
        JumpUtils.jumpToActivity("", "{\"to\": \"around\"}");
        tap(usable(AroundListActivity.class), R.id.around_add);
        usable(PubActivity.class);
        backTo(main);
        JumpUtils.jumpToActivity("", "{\"to\": \"wenzheng_ask\"}");
        tap(usable(WoyaoActivity.class), R.id.woyao_dept);
        usable(DeptListActivity.class);
        backTo(main);
        main.startActivity(new Intent(main, ConchLeaderBoardActivity.class));
        Activity board = usable(ConchLeaderBoardActivity.class);
        AppRunner.row(((ViewPager) board.findViewById(R.id.conchleader_viewpager)).getChildAt(0).findViewById(R.id.conchleader_recycler), 0).performClick();
        usable(ConchDetailActivity.class);
        backTo(main);
        main.startActivity(new Intent(main, MySubConchActivity.class));
        usable(MySubConchActivity.class);
        backTo(main);
        main.startActivity(new Intent(main, ConchListActivity.class));
        usable(ConchListActivity.class);
        backTo(main);
        main.startActivity(new Intent(main, QuestionResultActivity.class));
        usable(QuestionResultActivity.class);
        backTo(main);
        OldStart.tab(mRunner, main, 2);
        WenZhengMainFragment pages = AppRunner.fragment(((FragmentActivity) main).getSupportFragmentManager(), WenZhengMainFragment.class);
        ((ViewPager) pages.getView().findViewById(R.id.wenzhengmain_viewpager)).setCurrentItem(2, false);
        mRunner.run(Duration.ofMillis(500));
        AppRunner.fragment(pages.getChildFragmentManager(), QuestionsFragment.class).getView().findViewById(R.id.question_ask).performClick();
        RecyclerView depts = usable(AskDeptActivity.class).findViewById(R.id.dept_right_recycler);
        OldQuestionAskTest.tap(depts, AppRunner.row(depts, 1));
        usable(AskQuestionActivity.class);
        assertEquals("[]", mProblems.toString());
    }
}
