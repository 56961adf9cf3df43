/*
 * Stands in for MMKV (com.tencent:mmkv), whose served AAR holds only native code. Each store is a
 * SharedPreferences file of the app ("mmkv_" + the store's id), so values live in the app's files
 * and outlast the process. Writes are applied at once in memory and saved in the background;
 * commit() waits for the save. The Application is found through utilcode's Utils.getApp(), as
 * mmkvWithID gets no Context.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class MMKV {

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(Utils.getApp().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public MMKV putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
        return this;
    }

    public void clearAll() {
        mPrefs.edit().clear().apply();
    }

    public boolean commit() {
        return mPrefs.edit().commit();
    }
}
