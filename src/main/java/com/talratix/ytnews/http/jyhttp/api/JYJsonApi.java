/*
 * Fetches a static JSON file from a full URL given to the constructor. Host and path are empty, so
 * the URL returned by getApi is the whole address.
 */
package com.talratix.ytnews.http.jyhttp.api;

import android.text.TextUtils;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYNewsJsonRequestServer;

/*
其它静态json文件的请求
 */
public class JYJsonApi extends JYNewsJsonRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        if (!TextUtils.isEmpty(apiUrl) && (apiUrl.startsWith("http://") || apiUrl.startsWith("https://"))) {
            return apiUrl;
        } else {
            return "https://";
        }
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getPath() {
        return "";
    }

    @HttpIgnore
    private String apiUrl;

    public JYJsonApi(String url) {
        this.apiUrl = url;
    }

}
