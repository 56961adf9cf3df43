/*
 * Asks the server to send an identity code to a phone number; setPhoneNumber stores the number
 * unchanged and returns this for chaining.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

public class SendPhoneCode2Api extends JYUCenterRequestServer implements IRequestApi {

    private String phoneNumber;


    public SendPhoneCode2Api setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return  this;
    }

    @Override
    public String getApi() {
        return "sendIdentityCode";
    }
}
