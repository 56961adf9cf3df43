/*
 * Keeps the current user as JSON under "userinfo" in the private "user" preferences file. Every
 * read parses a fresh object. The token getters and updateUserToken all go through getUser and
 * saveUser.
 */
package com.talratix.ytnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.entity.UserEntity;

public class UserUtils {
    public static void saveUser(UserEntity user){
        UserEntity cuser = getUser();
        // A user saved without a token keeps the stored token, so profile updates do not drop the
        // login. A null user throws here.
        if(user.getToken()==null && cuser!=null){
            user.setToken(cuser.getToken());
        }
        SharedPreferences sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String obj = new Gson().toJson(user);
        editor.putString("userinfo",obj);
        editor.commit();
    }

    public static void deleteUser(){
        SharedPreferences sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // clear removes every key in the "user" file, not just "userinfo".
        sp.edit().clear().commit();
    }

    public static UserEntity  getUser(){
        SharedPreferences sp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        String obj = sp.getString("userinfo",null);
        if(obj!=null){
            return new Gson().fromJson(obj,UserEntity.class);
        }else{
            return null;
        }
    }

    public static void updateUserToken(UserEntity.Token token){
        UserEntity user = getUser();
        if(user!=null){
            // getUser returns a freshly parsed copy, so this change lasts only because of the
            // saveUser call that follows. A null token here keeps the old one, because of
            // saveUser's token rule.
            user.setToken(token);
            saveUser(user);
        }
    }

    public static String getAuth_Token(){
        UserEntity user = getUser();
        if(user!=null && user.getToken()!=null){
            // Gives null when no user is stored or the stored user has no token.
            return user.getToken().getAuthorize_token();
        }
        return null;
    }

    public static String getRefresh_Token(){
        UserEntity user = getUser();
        if(user!=null && user.getToken()!=null){
            return user.getToken().getRef_token();
        }
        return null;
    }
}
