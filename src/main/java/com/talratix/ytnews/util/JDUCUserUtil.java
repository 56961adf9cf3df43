/*
 * Singleton store for the signed-in user and for the separate JY API token and seed, all kept as
 * one Gson-serialized JDUCUser in a dedicated MMKV instance. Each user getter re-reads and parses
 * that JSON. Each write goes through setUser, which also stamps the time read back by the
 * lastRefresh methods. Without a login, the token-only path stores a fresh JDUCUser carrying just
 * the token and seed; jyAutoLogin and refreshJYToken fetch those values over EasyHttp and write
 * them back through the same path. clearUser wipes storage and at once requests a new anonymous
 * token.
 */
package com.talratix.ytnews.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.http.jyhttp.api.AutoLoginApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCRefreshJYTokenApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCThirdTokenData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUserInfo;
import com.tencent.mmkv.MMKV;

import java.util.Date;

import okhttp3.Call;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class JDUCUserUtil {
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * pass the unsynchronized first check in getInstance.
     */
    private static volatile JDUCUserUtil sInstance = null;

    private final String USER_INFO_KEY = "jduc_user_info";
    private final String USER_INFO_REFRESH_KEY = "jduc_user_info_last_refresh";

    /**
     * Both keys of this class live in this named instance, which is what clearAll in clearUser
     * empties.
     */
    private final MMKV mMmkv = MMKV.mmkvWithID("ytrm_app_jduc_user");

    public static JDUCUserUtil getInstance() {
        if (sInstance == null) { //提高访问效率，优化高并发访问
            synchronized (JDUCUserUtil.class) { //可以保证不被多个线程同时执行到
                if (sInstance == null) { //减少实例化次数
                    sInstance = new JDUCUserUtil();
                }
            }
        }
        return sInstance;
    }

    public String getToken() {
        JDUCUser ucUser = getUser();
        String token = ucUser != null ? ucUser.getToken() : null;
        return token;
    }

    public String getJYApiToken() {
        JDUCUser ucUser = getUser();
        String token = ucUser != null ? ucUser.getThirdToken() : null;
        return token;
    }

    public String getJYSeed() {
        JDUCUser ucUser = getUser();
        // Falls back to a fixed default when there is no stored user or its seed is null or empty,
        // so callers always receive a non-null seed.
        String seed = ucUser != null && !TextUtils.isEmpty(ucUser.getThirdSeed()) ? ucUser.getThirdSeed() : "JY_DEFAULT_SEED_PLACEHOLDER";
        return seed;
    }

    public JDUCUser getUser() {
        // The empty default makes a missing entry and one wiped by clearUser read the same way.
        String userStr = mMmkv.getString(USER_INFO_KEY, "");

        if (!TextUtils.isEmpty(userStr)) {
            try {
                JDUCUser user = new Gson().fromJson(userStr, new TypeToken<JDUCUser>() {
                }.getType());
                return user;
            } catch (Exception e) {
                // A stored string that fails to parse is logged and treated as no user, so isLogin
                // then reports false.
                e.printStackTrace();
            }
        }

        return null;
    }

    public void setUser(JDUCUser user) {
        // A null user is ignored rather than clearing storage; in this class, clearing happens
        // only in clearUser.
        if (user == null) return;

        mMmkv.putString(USER_INFO_KEY, new Gson().toJson(user));
        // The timestamp is updated on every save, including token-only saves from
        // setThirdTokenNoLogin, so lastRefreshTime tracks the latest write of any kind.
        mMmkv.putLong(USER_INFO_REFRESH_KEY, System.currentTimeMillis());
    }

    public void setUserInfo(JDUCUserInfo userInfo) {
        // Applies the new info to the stored user and saves the object that JDUCUser.setUserInfo
        // returns; a stored user must already exist.
        setUser(getUser().setUserInfo(userInfo));
    }

    public void setThirdTokenData(JDUCThirdTokenData thirdTokenData) {
        // A logged-in user keeps its profile fields and only has the token data merged in;
        // otherwise the stored user is replaced by a token-only one.
        if (isLogin()) {
            setUser(getUser().setThirdTokenData(thirdTokenData));
        } else {
            setThirdTokenNoLogin(thirdTokenData.getThirdToken(), thirdTokenData.getThirdSeed());
        }
    }

    public void setThirdTokenNoLogin(String thirdToken, String thirdSeed) {
        JDUCThirdTokenData thirdTokenData = new JDUCThirdTokenData();
        thirdTokenData.setThirdToken(thirdToken);
        thirdTokenData.setThirdSeed(thirdSeed);

        // Only the token data is set on this new user; isLogin checks id, token and phone, none of
        // which are set here.
        JDUCUser ucUser = new JDUCUser();
        ucUser.setThirdTokenData(thirdTokenData);

        setUser(ucUser);
    }

    public boolean isLogin() {
        // Each getUser call here parses the stored JSON anew; the user, id and token must be
        // non-null and the phone non-empty to count as logged in.
        return getUser() != null && getUser().getId() != null && getUser().getToken() != null
                && !TextUtils.isEmpty(getUser().getPhone());
    }

    public void clearUser() {
        // Storage is wiped first; jyAutoLogin runs asynchronously, so until its response is stored
        // getToken and getJYApiToken return null.
        mMmkv.clearAll();
        //清空我的关注
        GreenDBUtils.getInstance().clearUserGuanzhuList();
        //登出后重新自动登录聚云
        jyAutoLogin();
    }

    public void jyAutoLogin() {
        // ApplicationLifecycle ties the request to the application rather than to a page.
        EasyHttp.post(new ApplicationLifecycle())
                .api(new AutoLoginApi().setUid(AppConfigUtil.getInstance().getUUID()))
                .request(new HttpCallback<JYHttpData<User>>(null) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<User> result) {
                        // Only a response with a full result, result and data chain is stored; any
                        // missing link leaves storage unchanged.
                        if (result != null && result.getResult() != null && result.getResult().getData() != null) {
                            // Saves through the no-login path, which replaces whatever user is
                            // stored when the response arrives.
                            JDUCUserUtil.getInstance().setThirdTokenNoLogin(result.getResult().getData().getToken(),
                                    result.getResult().getData().getSeed());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures are only logged, and no retry is made.
                        e.printStackTrace();
                    }
                });
    }

    public void refreshJYToken() {
        EasyHttp.post(new ApplicationLifecycle())
                .api(new JDUCRefreshJYTokenApi().setJinYunToken(JDUCUserUtil.getInstance().getJYApiToken()))
                .request(new HttpCallback<JDUCHttpData<JDUCThirdTokenData>>(null) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCThirdTokenData> result) {
                        if (result != null && result.getData() != null) {
                            // setThirdTokenData decides between merging into the logged-in user
                            // and writing a token-only user.
                            JDUCUserUtil.getInstance().setThirdTokenData(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public long lastRefreshTime() {
        // 0 means no save has happened since storage was created or cleared by clearUser.
        long lastTime = mMmkv.getLong(USER_INFO_REFRESH_KEY, 0);
        return lastTime;
    }

    public LocalDateTime lastRefreshLocalDateTime() {
        if (lastRefreshTime() > 0) {
            return LocalDateTime.fromDateFields(new Date(lastRefreshTime()));
        } else {
            // With no saved time, a fixed 1900-01-01 value at midnight is returned instead of
            // null, so callers can compare dates without a null check.
            return LocalDateTime.parse("1900-01-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
        }
    }

    public LocalDate lastRefreshLocalDate() {
        if (lastRefreshTime() > 0) {
            // Date fields are read in the device's local time zone, so the calendar day follows
            // the device setting.
            return LocalDate.fromDateFields(new Date(lastRefreshTime()));
        } else {
            return LocalDate.parse("1900-01-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
        }
    }
}
