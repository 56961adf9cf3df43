/*
 * Sends a scanned QR code string and a uuid to the payment server's scan endpoint, and reads back
 * one URL field, epayTokenUrl, into Bean.
 */
package com.talratix.ytnews.http.payhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.payhttp.server.JDPayRequestServer;

public class JDPayQRCodeApi extends JDPayRequestServer implements IRequestApi {
    private String qrCode;
    private String uuid;

    public JDPayQRCodeApi setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    public JDPayQRCodeApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public String getApi() {
        return "v2/scanQrInfo";
    }


    /**
     * Bean has only a getter, because Gson fills epayTokenUrl by reflection and needs no setter to
     * parse it.
     */
    public class Bean {
        @SerializedName("epayTokenUrl")
        private String epayTokenUrl;

        public String getEpayTokenUrl() {
            return epayTokenUrl;
        }
    }
}
