package com.talratix.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

/**
 * The app's way to UMeng's sign-in and sharing.
 */
public final class UmengClient {

    /**
     * Whether the platform's own app is on the device (sign-in and sharing go through it).
     */
    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Signs in with the platform; the outcome goes to the listener.
     */
    public static void login(Activity activity, Platform platform,
                             UmengLogin.OnLoginListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.getThirdParty(),
                new UmengLogin.LoginListenerWrapper(platform, listener));
    }

    /**
     * Shares what the action holds to the platform; the outcome goes to the listener.
     */
    public static void share(Activity activity, Platform platform, ShareAction action,
                             UmengShare.OnShareListener listener) {
        action.setPlatform(platform.getThirdParty())
                .setCallback(new UmengShare.ShareListenerWrapper(platform, listener))
                .share();
    }
}
