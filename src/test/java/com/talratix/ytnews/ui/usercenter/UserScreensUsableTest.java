/*
 * Goes through the user centre screens the way a user reaches them and checks each with
 * ScreenCheck.problems, which must answer an empty list. Three phases share the home activity and
 * its name row. Logged out, it covers login, the forgotten password and the SMS phone login.
 * Logged in, it covers user info and its dialogs, the "my" page rows, an agreement, settings,
 * account deletion and the report. Logged out again, a WeChat answer leads a new user to phone
 * binding and then to setting a password.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ScreenCheck;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.DeleteAccountActivity;
import com.talratix.ytnews.ui.usercenter.activity.FeedbackActivity;
import com.talratix.ytnews.ui.usercenter.activity.ForgetPasswordActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyCommentActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyFavoriteActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.talratix.ytnews.ui.usercenter.activity.PhoneBindActivity;
import com.talratix.ytnews.ui.usercenter.activity.PhoneLoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.PrivacyActivity;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;
import com.talratix.ytnews.ui.usercenter.activity.RegisterActivity;
import com.talratix.ytnews.ui.usercenter.activity.ReportActivity;
import com.talratix.ytnews.ui.usercenter.activity.ResetPasswordActivity;
import com.talratix.ytnews.ui.usercenter.activity.SettingsActivity;
import com.talratix.ytnews.ui.usercenter.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

/** The user centre's screens, opened as a user reaches them on a phone screen, show what the user needs to use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensUsableTest {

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
    public void userCentreScreensHaveWordsHintsAndRoomToTap() {
        Activity home = SignedIn.myPage(mRunner);
        // The "my" page is a fragment, so its own view is checked rather than the whole home
        // activity.
        View myPage = AppRunner.fragment(((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager(), UCenterFragment.class).getView();
        // Checked once logged out here and once more after the login.
        assertEquals(Collections.emptyList(), ScreenCheck.problems(myPage));
        View name = home.findViewById(R.id.ucenter_name);

        // logged out: login, forgotten password, SMS login as the sample's reader
        name.performClick();
        Activity login = usable(mRunner.run(Duration.ofMillis(500)), LoginActivity.class);
        login.findViewById(R.id.tv_login_forget).performClick();
        usable(mRunner.run(Duration.ofMillis(500)), ForgetPasswordActivity.class);
        mRunner.back();
        name.performClick();
        // A fresh login screen from the name row, then its switch to the phone login.
        mRunner.run(Duration.ofMillis(500)).findViewById(R.id.tv_login_changetype).performClick();
        Activity phoneLogin = usable(mRunner.run(Duration.ofMillis(500)), PhoneLoginActivity.class);
        ((EditText) phoneLogin.findViewById(R.id.et_login_phone)).setText("13800000001");
        phoneLogin.findViewById(R.id.cv_login_countdown).performClick();
        mRunner.run(Duration.ofSeconds(1));
        ((EditText) phoneLogin.findViewById(R.id.et_login_code)).setText(smsCode());
        ((CheckBox) phoneLogin.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        phoneLogin.findViewById(R.id.btn_login_commit).performClick();
        // Five seconds for the login to finish and the page to reload before it is checked again.
        mRunner.run(Duration.ofSeconds(5));

        // logged in: the "my" page's rows and the screens they open
        assertEquals(Collections.emptyList(), ScreenCheck.problems(myPage));
        name.performClick();
        Activity info = usable(mRunner.run(Duration.ofSeconds(1)), UserInfoActivity.class);
        info.findViewById(R.id.uinfo_nickname).performClick();
        // Each row's dialog is checked, then dismissed so the next row can be tapped.
        usableDialog().dismiss();
        info.findViewById(R.id.uinfo_gender).performClick();
        usableDialog().dismiss();
        mRunner.back();
        opens(home, R.id.ucenter_subname, RealnameInfoActivity.class);
        opens(home, R.id.wode_pinglun, MyCommentActivity.class);
        // For this logged-in user the password row opens the reset screen, not the register one.
        opens(home, R.id.ucenter_modify_password, ResetPasswordActivity.class);
        opens(home, R.id.ucenter_feedback, FeedbackActivity.class);
        opens(home, R.id.wode_shoucang, MyFavoriteActivity.class);
        opens(home, R.id.ucenter_message, MyMessageActivity.class);
        ((ViewGroup) home.findViewById(R.id.setting_linearlayout)).getChildAt(0).performClick();
        usable(mRunner.run(Duration.ofMillis(500)), PrivacyActivity.class);
        mRunner.back();
        home.findViewById(R.id.ucenter_basesettings).performClick();
        Activity settings = usable(mRunner.run(Duration.ofMillis(500)), SettingsActivity.class);
        // From settings, not home; the back() that follows leaves settings for home.
        opens(settings, R.id.setting_item_deleteaccount, DeleteAccountActivity.class);
        mRunner.back();
        // the article's report, started with the news id its menu gives
        ReportActivity.start(home, "100102");
        usable(mRunner.run(Duration.ofSeconds(1)), ReportActivity.class);
        mRunner.back();

        // logged out again, WeChat's answer: a new user binds a phone, then sets a password
        name.performClick();
        // The user info screen's exit row raises a confirm dialog; confirming it logs out.
        mRunner.run(Duration.ofSeconds(1)).findViewById(R.id.uinfo_exit).performClick();
        usableDialog().findViewById(R.id.tv_ui_confirm).performClick();
        mRunner.run(Duration.ofSeconds(2));
        name.performClick();
        mRunner.run(Duration.ofMillis(500));
        // The login screen is up; the WeChat answer with this auth code leads to the phone-bind
        // screen.
        WeChatLoginTest.weChatAnswers("wx-auth-code-2");
        Activity bind = usable(mRunner.run(Duration.ofSeconds(2)), PhoneBindActivity.class);
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText("13800000008");
        bind.findViewById(R.id.cv_login_countdown).performClick();
        mRunner.run(Duration.ofSeconds(1));
        ((EditText) bind.findViewById(R.id.et_login_code)).setText(smsCode());
        ((CheckBox) bind.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        // Committing the bind takes the new user on to the register screen to set a password.
        bind.findViewById(R.id.btn_login_commit).performClick();
        usable(mRunner.run(Duration.ofSeconds(5)), RegisterActivity.class);
    }

    /** The code the server last sent, as the phone's owner reads it. */
    private String smsCode() {
        com.google.gson.JsonArray sent = mRunner.server().stored("smsCodes").getAsJsonArray();
        // The newest code, since this test has several sent; an empty store would make get(-1)
        // throw.
        return sent.get(sent.size() - 1).getAsJsonObject().get("validCode").getAsString();
    }

    /**
     * Tap, check, back, so the caller stays on its own screen for the next row.
     */
    private void opens(Activity from, int row, Class<? extends Activity> screen) {
        from.findViewById(row).performClick();
        usable(mRunner.run(Duration.ofSeconds(1)), screen);
        mRunner.back();
    }

    private static Activity usable(Activity screen, Class<? extends Activity> expected) {
        assertTrue(String.valueOf(screen), expected.isInstance(screen));
        // The failure message is the class's simple name, so it names the screen with problems.
        assertEquals(screen.getClass().getSimpleName(), Collections.emptyList(), ScreenCheck.problems(screen));
        return screen;
    }

    private android.app.Dialog usableDialog() {
        // 300 ms lets the dialog show before AppRunner.dialog() reads it.
        mRunner.run(Duration.ofMillis(300));
        android.app.Dialog dialog = AppRunner.dialog();
        // The decor view covers the dialog's whole window content.
        assertEquals(String.valueOf(dialog), Collections.emptyList(), ScreenCheck.problems(dialog.getWindow().getDecorView()));
        return dialog;
    }
}
