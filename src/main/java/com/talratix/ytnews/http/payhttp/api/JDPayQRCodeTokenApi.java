/*
 * Asks the payment server to create a QR code for the given uuid; the reply carries one
 * epayTokenUrl string, which is parsed into Bean.
 */
package com.talratix.ytnews.http.payhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.payhttp.server.JDPayRequestServer;

public class JDPayQRCodeTokenApi extends JDPayRequestServer implements IRequestApi {
    /**
     * The only request parameter; it stays null if setUuid is never called.
     */
    private String uuid;

    public JDPayQRCodeTokenApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public String getApi() {
        return "v2/createQrCode";
    }

    public class Bean {
        @SerializedName("epayTokenUrl")
        private String epayTokenUrl;

        public String getEpayTokenUrl() {
            return epayTokenUrl;
        }

        public void setEpayTokenUrl(String epayTokenUrl) {
            this.epayTokenUrl = epayTokenUrl;
        }
    }
}
