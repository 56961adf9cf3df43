/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.RichUtils of the bundled ad SDK, whose own class is missing from the tree.
 * Screen and package helpers; no APK is downloaded, so none is found or installed.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class RichUtils {

    public static String getDensity() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isInstallApp(Context context, String packageName) {
        return false;
    }

    public static List<String> getFilesAllName(String dir) {
        return new ArrayList<>();
    }

    public static String GetApkInfoPackageName(Context context, String apkPath) {
        return null;
    }
}
