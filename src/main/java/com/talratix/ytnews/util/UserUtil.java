/*
 * Stores the current user as JSON in its own MMKV store and answers questions about it: the token,
 * the seed with a fallback, the login state, and when an account without a phone was last saved.
 * There is no cached user, so every getter re-reads and re-parses the stored JSON. clearUser wipes
 * the whole store, including the refresh stamp.
 */
package com.talratix.ytnews.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.http.jyhttp.model.user.User;
import com.tencent.mmkv.MMKV;

import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class UserUtil {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UserUtil sInstance;

    private final String USER_INFO_KEY = "user_info";
    private final String USER_INFO_REFRESH_KEY = "user_info_last_refresh";

    private final MMKV mMmkv;

    public UserUtil() {
        mMmkv = MMKV.mmkvWithID("ytrm_app_user");
    }

    public static UserUtil getInstance() {
        if (sInstance == null) {
            synchronized (UserUtil.class) {
                if (sInstance == null) {
                    sInstance = new UserUtil();
                }
            }
        }
        return sInstance;
    }

    public String getApiToken() {
        User user = getUser();
        return user != null ? user.getToken() : null;
    }

    public String getSeed() {
        User user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getSeed())) {
            return user.getSeed();
        } else {
            // fill in user default seed
            return "YOUR_DEFAULT_SEED";
        }
    }

    public User getUser() {
        // A missing key yields the empty default, and so null. Unparsable JSON also yields null,
        // after its stack trace is printed.
        String userstr = mMmkv.getString(USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(userstr)) {
            try {
                return new Gson().fromJson(userstr, new TypeToken<User>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setUser(User user) {
        if (user != null) {
            mMmkv.putString(USER_INFO_KEY, new Gson().toJson(user));
            // 游客账户进入登录倒计时
            if (TextUtils.isEmpty(user.getPhone())) {
                mMmkv.putLong(USER_INFO_REFRESH_KEY, System.currentTimeMillis());
            }
        }
    }

    public boolean isLogin() {
        // Parses the stored JSON up to three times. A user with a token but an empty phone counts
        // as not logged in.
        return getUser() != null && getUser().getToken() != null && !TextUtils.isEmpty(getUser().getPhone());
    }

    public void clearUser() {
        // Removes every key in this store, so lastRefreshTime then returns 0.
        mMmkv.clearAll();
        // clear user guanzhu list also
        GreenDBUtils.getInstance().clearUserGuanzhuList();
    }

    public long lastRefreshTime() {
        return mMmkv.getLong(USER_INFO_REFRESH_KEY, 0);
    }

    public LocalDateTime lastRefreshLocalDateTime() {
        if (lastRefreshTime() > 0) {
            return LocalDateTime.fromDateFields(new Date(lastRefreshTime()));
        }
        // With no stamp, returns midnight of 1900-01-01, which is earlier than any real stamp.
        return LocalDateTime.parse("1900-01-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
    }

    public LocalDate lastRefreshLocalDate() {
        if (lastRefreshTime() > 0) {
            return LocalDate.fromDateFields(new Date(lastRefreshTime()));
        }
        return LocalDate.parse("1900-01-01", DateTimeFormat.forPattern("yyyy-MM-dd"));
    }
}
