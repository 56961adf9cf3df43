/*
 * Each static method returns JniLib1748226476.cL, called with its arguments and a fixed integer,
 * cast to String. A non-String result throws ClassCastException, and a null result is returned as
 * null.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.keyboard.BankConfigInterface;

/**
 * 通用工具类
 */
public class SBACommon  implements BankConfigInterface {
	public SBACommon() {
        JniLib1748226476.cV(this, 777);
    }

	public static String encryptJSon(Activity act, boolean isManufacture, String jsonstr) {
        return (String) JniLib1748226476.cL(act, isManufacture, jsonstr, 778);
    }

    public static String getStime() {
        return (String) JniLib1748226476.cL(780);
    }

	/**
	 * @param bkid 银行ID
	 * @return 主域名
	 */
	public static String getBaseUrl(int bkid) {
        return (String) JniLib1748226476.cL(bkid, 779);
    }
}
