package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.os.Build;

import com.fenrevex.sdk.FenrevexSDK;
import com.fort.andJni.JniLib1748226476;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @desc 工具类
 **/
public class FENREVEXEvokeUtils {

    /** 为 true 时标题栏返回键关闭整个页面，否则网页先在自身历史中后退 */
    public static boolean isCanSysBack = false;

    /** 页面由 SDK 唤起时 Intent 所带的标记 */
    public static final String IS_SDK_EVOKE = "is_sdk_evoke";

    /** 用户从收银台返回（未支付） */
    public static final int CHECK_BACK = -2;

    /** 用户从云闪付钱包返回（未支付） */
    public static final int CHECK_WALLET_BACK = -3;

    /**
     * 把 key 作为支付结果回调给宿主
     */
    public static void callBackByKey(Context cxt, int key) {
        if (FenrevexSDK.mIPayResultCallback != null) {
            FenrevexSDK.mIPayResultCallback.onResponse(key);
        }
    }

    public FENREVEXEvokeUtils() {
	JniLib1748226476.cV(this, 713);
    }

    /**
     * 获取环境数据
     * @param cxt
     * @return
     */
    public static String getEnvData(Context cxt) {
	return (String) JniLib1748226476.cL(cxt, 714);
    }

    /**
     * 获取环境数据 sdk
     * @param cxt
     * @return
     */
    public static String getEnvDataSdk(Context cxt) {
	return (String) JniLib1748226476.cL(cxt, 715);
    }

    /**
     * 获得当前应用的包名
     * @param context
     * @return 当前应用的包名
     */
    public static String getPackageName(Context context) {
	return context.getPackageName();
    }

    /**
     * MD5摘要
     * @param result 需要计算摘要的字节数组
     * @return MD5摘要的十六进制字符串
     */
    public static String encryptionMD5(byte[] result) {
	// If MD5 is unavailable, an empty string is returned.
	StringBuffer str = new StringBuffer();
	// 创建具有指定算法名称的信息摘要
	MessageDigest md5;
	try {
	    md5 = MessageDigest.getInstance("MD5");
	    md5.reset();
	    // 使用指定的字节数组对摘要进行最后更新
	    md5.update(result);
	    // 通过执行诸如填充之类的最终操作完成哈希计算
	    byte[] digest = md5.digest();
	    for (int i = 0; i < digest.length; i++) {// 拼接为字符串显示
		// 0xFF & turns a negative byte into 0–255, so -1 becomes "ff". Single-digit values get a
		// leading 0, so 0x0A becomes "0a". The result is always 32 lowercase hex characters.
		if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
		    str.append("0").append(Integer.toHexString(0xFF & digest[i]));
		} else {
		    str.append(Integer.toHexString(0xFF & digest[i]));
		}
	    }
	} catch (NoSuchAlgorithmException e) {
	    e.printStackTrace();
	}
	return str.toString();
    }

    /**
     * 获取签名信息
     * @param context
     * @return 签名信息
     */
    public static String getSignature(Context context) {
	return (String) JniLib1748226476.cL(context, 716);
    }

    /**
     * 获取调用的APP的版本号
     * @param context
     * @return 版本名
     */
    public static String getVersionName(Context context) {
	return (String) JniLib1748226476.cL(context, 717);
    }

    /**
     * 获取操作系统版本
     * @return
     */
    public static String getOSVersion() {
	// This is the user-visible release string, not the numeric level in Build.VERSION.SDK_INT.
	String SDK = Build.VERSION.RELEASE;
	return SDK;
    }

    /**
     * 获取设备型号
     * @return
     */
    public static String getBrand() {
	// Returns Build.MODEL, the device model name.
	String brand = Build.MODEL;
	return brand;
    }

    /**
     * 判断当前网络是否是Wifi网络
     * @param context
     * @return
     */
    public static String isWifi(Context context) {
	return (String) JniLib1748226476.cL(context, 718);
    }

    /**
     * 判断是否root
     * @return
     */
    public static String is_crack() {
	return (String) JniLib1748226476.cL(719);
    }


}
