/*
 * Stores one MsConfig as JSON under the key "config" in the private "msconfig" preferences file
 * and parses it back on each read.
 */
package com.talratix.ytnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.entity.MsConfig;

public class MsConfigUtils {
    public static void saveConfig(MsConfig msconfig){
        SharedPreferences sp = App.getInstance().getSharedPreferences("msconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String obj = new Gson().toJson(msconfig);
        editor.putString("config",obj);
        // commit writes synchronously, so a getConfig call right afterwards sees the new value.
        editor.commit();
    }

    public static MsConfig  getConfig(){
        SharedPreferences sp = App.getInstance().getSharedPreferences("msconfig", Context.MODE_PRIVATE);
        String obj = sp.getString("config",null);
        if(obj!=null){
            return new Gson().fromJson(obj,MsConfig.class);
        }else{
            // Null means no config has been saved yet.
            return null;
        }
    }

}
