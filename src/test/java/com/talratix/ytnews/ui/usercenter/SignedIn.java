package com.talratix.ytnews.ui.usercenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.util.JDUCUserUtil;

import java.time.Duration;

/** Steps of the user centre tests: a user logged in during an earlier run (what JDUCUserUtil kept), the way to the "my" page. */
public final class SignedIn {

    private SignedIn() {
    }

    /** The sample data's user 1 (烟台读者). */
    public static void reader() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"1\", \"phone\": \"13800000001\", \"nickname\": \"烟台读者\", \"token\": \"uc-token-reader-1\", \"thirdToken\": \"jy-token-reader-1\", \"thirdSeed\": \"seed-reader-1\", \"passwordSetUp\": true}",
                JDUCUser.class));
    }

    /** The sample data's user 2 (海边听涛), whose real name is verified. */
    public static void verified() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"2\", \"phone\": \"13800000002\", \"nickname\": \"海边听涛\", \"token\": \"uc-token-tingtao-2\", \"thirdToken\": \"jy-token-tingtao-2\", \"thirdSeed\": \"seed-tingtao-2\", \"verifyStatus\": true}",
                JDUCUser.class));
    }

    /** The first start, then the "my" tab as the user taps it; answers the home screen. */
    public static Activity myPage(AppRunner runner) {
        Activity home = runner.firstStart();
        home.findViewById(R.id.home_tab4).performClick();
        runner.run(Duration.ofSeconds(1));
        return home;
    }
}
