/*
 * Describes the request for the children of a service category. setCategoryId stores the category
 * sent as a parameter and returns this, and getApi gives the listChildren path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCServiceListApi extends JDUCRequestServer implements IRequestApi {
    private String categoryId;

    public JDUCServiceListApi setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    public String getApi() {
        return "service/app/listChildren";
    }
}
