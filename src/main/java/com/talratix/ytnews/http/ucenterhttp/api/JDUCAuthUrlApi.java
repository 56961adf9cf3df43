/*
 * Calls a full URL given at construction and parses a token from the reply. Host and path are
 * blanked, so getApi alone forms the address. apiUrl is marked @HttpIgnore, so it is not sent as a
 * request parameter.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import android.text.TextUtils;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCAuthUrlApi extends JDUCRequestServer implements IRequestApi {

    @HttpIgnore
    private String apiUrl;

    public JDUCAuthUrlApi(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getApi() {
        if (apiUrl == null || TextUtils.isEmpty(apiUrl) || (!apiUrl.startsWith("http://") && !apiUrl.startsWith("https://"))) {
            return "https://";
        }
        return apiUrl;
    }

    public final static class Bean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
