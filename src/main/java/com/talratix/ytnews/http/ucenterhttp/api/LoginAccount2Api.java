/*
 * Builds the user-name and password login request. The user name is sent as given, but the
 * password is sent only as RSAUtil ciphertext made with the key from setPublicKey, which
 * @HttpIgnore keeps out of the sent fields.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;
import com.talratix.ytnews.util.RSAUtil;

/**
 * 用户名密码登录接口
 */
public class LoginAccount2Api extends JYUCenterRequestServer implements IRequestApi {


    private String password;

    private String userName;

    @HttpIgnore
    private String publicKey;

    public LoginAccount2Api setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return  this;
    }

    /**
     * Call setPublicKey first. A null password or failed encryption throws
     * IllegalStateException.
     */
    public LoginAccount2Api setPassword(String password) {
        try {
            // getBytes uses the platform default charset, and the plain password is not kept; a
            // later setPublicKey does not re-encrypt it.
            this.password = RSAUtil.encrypt(password.getBytes(),publicKey);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return  this;
    }


    public LoginAccount2Api setUserName(String userName) {
        this.userName = userName;
        return  this;
    }



    @Override
    public String getApi() {
        return "loginCheck";
    }
}
