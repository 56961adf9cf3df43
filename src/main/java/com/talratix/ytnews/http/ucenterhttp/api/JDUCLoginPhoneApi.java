/*
 * Phone login with a verification code: phone and validCode are set through chained setters and
 * sent to doLoginByPhone; a field never set stays null.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLoginPhoneApi extends JDUCRequestServer implements IRequestApi {
    private String phone;
    private String validCode;

    public JDUCLoginPhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public JDUCLoginPhoneApi setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    @Override
    public String getApi() {
        return "doLoginByPhone";
    }
}
