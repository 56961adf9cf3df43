/*
 * Carries a platform sign-in through UMeng to the app's listener. LoginListenerWrapper receives
 * UMeng's auth callbacks, tags each one with the Platform it was made for, and forwards success,
 * error or cancel. On success it builds a LoginData from UMeng's string map. The start event is
 * ignored, and a null listener makes every event a no-op.
 */
package com.talratix.umeng;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sign-in with a platform through UMeng: the user data it gives and the listener told of it.
 */
public final class UmengLogin {

    /**
     * The signed-in user as the platform gives it.
     */
    public static final class LoginData {

        private final String id;
        private final String token;
        private final String name;
        private final String sex;
        private final String avatar;

        /**
         * Fields come from UMeng's keys uid, accessToken, name, gender and iconurl; a key missing
         * from the map leaves its field null.
         */
        LoginData(Map<String, String> data) {
            id = data.get("uid");
            token = data.get("accessToken");
            name = data.get("name");
            sex = data.get("gender");
            avatar = data.get("iconurl");
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable t);

        /**
         * The sign-in was cancelled; by default nothing is done.
         */
        default void onCancel(Platform platform) {
        }
    }

    /**
     * Turns UMeng's answer into the listener's.
     */
    static final class LoginListenerWrapper implements UMAuthListener {

        private final Platform platform;
        private final OnLoginListener listener;

        LoginListenerWrapper(Platform platform, OnLoginListener listener) {
            // Stored so that each callback reports the app's Platform instead of UMeng's
            // SHARE_MEDIA.
            this.platform = platform;
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            // The action code is not passed on; the listener gets only the platform and the data.
            if (listener != null) {
                listener.onSucceed(platform, new LoginData(data));
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable t) {
            if (listener != null) {
                listener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            // Reaches the listener's default onCancel, which does nothing unless the listener
            // overrides it.
            if (listener != null) {
                listener.onCancel(platform);
            }
        }
    }
}
