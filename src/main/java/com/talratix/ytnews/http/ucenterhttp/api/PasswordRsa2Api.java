/*
 * Requests the server's RSA public key. The request carries no fields of its own, and Bean holds
 * the reply's rasPublicKey value.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.CacheMode;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

/**
 * 获取RSA公钥接口
 */
public class PasswordRsa2Api extends JYUCenterRequestServer implements IRequestApi {


    /**
     * USE_CACHE_ONLY replaces the library's default cache mode, and only for this request.
     */
    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_ONLY;
    }

    @Override
    public String getApi() {
        return "getRsaPublicKey";
    }

    public final static class Bean {

        String rasPublicKey;

        public String getRasPublicKey() {
            return rasPublicKey;
        }

        public void setRasPublicKey(String rasPublicKey) {
            this.rasPublicKey = rasPublicKey;
        }
    }
}
