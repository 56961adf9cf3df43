package com.talratix.ytnews.ui.usercenter;

import com.google.gson.Gson;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.util.JDUCUserUtil;

/** A user who logged in during an earlier run of the app: what JDUCUserUtil kept of the login's answer. */
final class SignedIn {

    private SignedIn() {
    }

    /** The sample data's user 1 (烟台读者). */
    static void reader() {
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson(
                "{\"id\": \"1\", \"phone\": \"13800000001\", \"nickname\": \"烟台读者\", \"token\": \"uc-token-reader-1\", \"thirdToken\": \"jy-token-reader-1\", \"thirdSeed\": \"seed-reader-1\", \"passwordSetUp\": true}",
                JDUCUser.class));
    }
}
