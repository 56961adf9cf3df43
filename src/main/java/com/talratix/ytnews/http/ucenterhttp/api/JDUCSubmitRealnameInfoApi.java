/*
 * Chained setters fill the ID card number, name and a meta-info JSON string. EasyHttp sends these
 * together with sceneId as parameters to the auth/doAppApply path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

/**
 * @Description: 实名认证提交请求
 */
public class JDUCSubmitRealnameInfoApi extends JDUCRequestServer implements IRequestApi {

    /**
     * No setter writes sceneId, so every request sends this fixed value.
     */
    private String sceneId="1000010004";
    private String idCardNumber;
    private String name;
    private String metaInfoJson;


    public JDUCSubmitRealnameInfoApi setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    public JDUCSubmitRealnameInfoApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores into metaInfoJson, so the parameter goes out under that field name, not metaInfos.
     */
    public JDUCSubmitRealnameInfoApi setMetaInfos(String metaInfoJson) {
        this.metaInfoJson = metaInfoJson;
        return this;
    }

    @Override
    public String getApi() {
        return "auth/doAppApply";
    }
}
