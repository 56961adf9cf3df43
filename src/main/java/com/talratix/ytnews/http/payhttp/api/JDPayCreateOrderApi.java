/*
 * Builds the create-order request for the payment server. The six string fields are set through
 * chained setters and become the request parameters. getApi supplies the endpoint, and the host,
 * path prefix and JSON body type are inherited from JDPayRequestServer. The inner Bean receives
 * the reply fields by their JSON names. Callers fill the fields first, then hand the object to the
 * HTTP library, which reads them when the request is sent.
 */
package com.talratix.ytnews.http.payhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.payhttp.server.JDPayRequestServer;

public class JDPayCreateOrderApi extends JDPayRequestServer implements IRequestApi {
    private String trade_name;
    private String goods_name;
    /**
     * The amount is a String, so no numeric rounding or formatting happens here, and the caller's
     * text is sent unchanged.
     */
    private String orderAmt;
    private String orderDesc;
    private String other_trade_no;
    private String other_trade_z_no;

    /**
     * Each setter returns this so calls can be chained; any field never set stays null.
     */
    public JDPayCreateOrderApi setTrade_name(String trade_name) {
        this.trade_name = trade_name;
        return this;
    }

    public JDPayCreateOrderApi setGoods_name(String goods_name) {
        this.goods_name = goods_name;
        return this;
    }

    public JDPayCreateOrderApi setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
        return this;
    }

    public JDPayCreateOrderApi setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
        return this;
    }

    public JDPayCreateOrderApi setOther_trade_no(String other_trade_no) {
        this.other_trade_no = other_trade_no;
        return this;
    }

    public JDPayCreateOrderApi setOther_trade_z_no(String other_trade_z_no) {
        this.other_trade_z_no = other_trade_z_no;
        return this;
    }

    @Override
    public String getApi() {
        return "v10/createOrder";
    }


    public class Bean {
        /**
         * "orderStatus": "00",
         * "sysseqnum": "-418736578990097",
         * "mchntOrderId": "2021011210101220100",
         * "mchntSubOrderId": "",
         */
        @SerializedName("onlineCasherUrl")
        private String onlineCasherUrl;
        /**
         * The sample above shows orderStatus as "00", so it is kept as a String and the leading
         * zero survives parsing.
         */
        @SerializedName("orderStatus")
        private String orderStatus;
        /**
         * The sample value is a signed number in quotes, so it is held as text and never parsed as
         * a number.
         */
        @SerializedName("sysseqnum")
        private String sysseqnum;
        @SerializedName("mchntOrderId")
        private String mchntOrderId;
        @SerializedName("mchntSubOrderId")
        private String mchntSubOrderId;

        public String getOnlineCasherUrl() {
            return onlineCasherUrl;
        }

        public void setOnlineCasherUrl(String onlineCasherUrl) {
            this.onlineCasherUrl = onlineCasherUrl;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getSysseqnum() {
            return sysseqnum;
        }

        public void setSysseqnum(String sysseqnum) {
            this.sysseqnum = sysseqnum;
        }

        public void setMchntOrderId(String mchntOrderId) {
            this.mchntOrderId = mchntOrderId;
        }

        public void setMchntSubOrderId(String mchntSubOrderId) {
            this.mchntSubOrderId = mchntSubOrderId;
        }
    }
}
