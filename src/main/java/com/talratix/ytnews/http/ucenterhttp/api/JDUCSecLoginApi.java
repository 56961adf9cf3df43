/*
 * Describes the login request that carries a second verification result. Chained setters store
 * secondVerifyToken, secondVerifyOpToken and secondVerifyOperator, EasyHttp sends these fields as
 * parameters, and getApi gives the doLoginBySecondVerify path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCSecLoginApi extends JDUCRequestServer implements IRequestApi {
    private String secondVerifyToken;
    private String secondVerifyOpToken;
    private String secondVerifyOperator;

    /**
     * Returns this, so the three setters can be called in any order in one chain.
     */
    public JDUCSecLoginApi setSecondVerifyToken(String secondVerifyToken) {
        this.secondVerifyToken = secondVerifyToken;
        return this;
    }

    public JDUCSecLoginApi setSecondVerifyOpToken(String secondVerifyOpToken) {
        this.secondVerifyOpToken = secondVerifyOpToken;
        return this;
    }

    public JDUCSecLoginApi setSecondVerifyOperator(String secondVerifyOperator) {
        this.secondVerifyOperator = secondVerifyOperator;
        return this;
    }

    @Override
    public String getApi() {
        return "doLoginBySecondVerify";
    }
}
