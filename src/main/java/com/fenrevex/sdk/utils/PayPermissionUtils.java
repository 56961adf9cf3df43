/*
 * Defines the Android permission names the SDK uses, as single strings and grouped arrays, and the
 * callback interface through which a request reports back. The constructor and every static method
 * only pass their arguments with a fixed integer to JniLib1748226476.cV. Checking permissions,
 * requesting them and opening app settings therefore all run inside that call rather than in Java.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fort.andJni.JniLib1748226476;

/**
 * 支付SDK权限申请工具类
 *
 */
public class PayPermissionUtils {
    public PayPermissionUtils() {
        JniLib1748226476.cV(this, 771);
    }

    /**
     * 应用相关-权限等申请
     */
    public interface IRequestPermissionResult {
        /**
         * Callers implement both methods and pass the instance to checkPermission, which forwards
         * it unchanged.
         */
        public void onGranted();

        public void onDenied();
    }

    // ======================= 基础权限文本更变 ===========================

    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    /**
     * Single names like this suit the String overload of checkPermission.
     */
    public static final String TELEPHONE_PERMISSION = "android.permission.CALL_PHONE";

    // ======================= 基础权限申请组 ===========================

    public static final String[] SPLASH_PERMISSION = new String[] {   // 初始化权限
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * The trailing comma adds no element, so this group has two entries: all-files storage access
     * and camera.
     */
    public static final String[] FACE_OCR_PERMISSION = new String[] {   // OCR人脸权限
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
    };

    public static final String[] LOCATION_PERMISSION = new String[] {   // 定位权限
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    };

    /**
     * These are the same two storage names as the last two entries of SPLASH_PERMISSION.
     */
    public static final String[] STORAGE_PERMISSION = new String[] {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * This array is empty, so passing it to the array overload hands the native call zero
     * permissions.
     */
    public static final String[] PAY_SDK_PERMISSIONS = {
    };

    public static void checkPermission(final Context context, final String permisson, final IRequestPermissionResult requestPermissionResult) {
        JniLib1748226476.cV(context, permisson, requestPermissionResult, 772);
    }

    /**
     * The array is forwarded as is, so null, empty or duplicate entries reach the native call
     * without any check in Java.
     */
    public static void checkPermission(final Context context, final String[] permissons, final IRequestPermissionResult requestPermissionResult) {
        JniLib1748226476.cV(context, permissons, requestPermissionResult, 773);
    }

    /**
     * Unlike the public overloads, this method takes an Activity rather than a Context.
     */
    private static void goCheckPermissions(Activity context, String[] permissons, final IRequestPermissionResult requestPermissionResult) {
        JniLib1748226476.cV(context, permissons, requestPermissionResult, 774);
    }

    public static void openAppDetails(final Context context) {
        JniLib1748226476.cV(context, 775);
    }

    /**
     * This works like the one-argument form but also forwards a message string.
     */
    public static void openAppDetails(final Context context, String msg) {
        JniLib1748226476.cV(context, msg, 776);
    }
}
