/*
 * Registers a new account. Nickname, phone number and user name are stored as given. Both password
 * setters encrypt their input with RSAUtil and the held publicKey before storing it, so
 * setPublicKey must run before setPassword and setRePassword. publicKey is marked @HttpIgnore,
 * which keeps it out of the request parameters.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;
import com.talratix.ytnews.util.RSAUtil;

/**
 * 用户通用类注册
 */
public class InitAccount2Api extends JYUCenterRequestServer implements IRequestApi {

    private String nickname;

    private String phoneNumber;

    private String rePassword;

    private String password;

    private String userName;

    @HttpIgnore
    private String publicKey;

    public InitAccount2Api setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return  this;
    }


    public InitAccount2Api setNickname(String nickname) {
        this.nickname = nickname;
        return  this;
    }

    public InitAccount2Api setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return  this;
    }

    /**
     * Encryption happens once, here, so setting a new key afterwards leaves the stored ciphertext
     * under the old key. A null argument fails at getBytes and leaves this method as
     * IllegalStateException.
     */
    public InitAccount2Api setRePassword(String rePassword) {
        try {
            this.rePassword = RSAUtil.encrypt(rePassword.getBytes(),publicKey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return  this;
    }


    public InitAccount2Api setPassword(String password) {
        try {
            this.password = RSAUtil.encrypt(password.getBytes(),publicKey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return  this;
    }


    public InitAccount2Api setUserName(String userName) {
        this.userName = userName;
        return  this;
    }



    @Override
    public String getApi() {
        return "userRegiest";
    }
}
