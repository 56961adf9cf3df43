/*
 * Builds a "Politics/beViewer" request from seven personal-detail fields set through chained
 * setters. The stored API token goes out as the "yhnews-token" header rather than as a parameter.
 * All details are plain strings with no format checks, so a birthday or mobile number is sent
 * exactly as given.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengBaomingApi extends YTSKRequestServer implements IRequestApi {

    private String realname;
    private String sex;
    private String birthday;
    private String address;
    private String education;
    private String vocation;
    private String mobile;

    /**
     * The token is read once, when this object is constructed. If the user's token changes later,
     * a reused instance keeps sending the old value, so build a new request each time.
     */
    @HttpHeader
    @HttpRename("yhnews-token")
    private String yhnews_token = JDUCUserUtil.getInstance().getJYApiToken();

    public YTSKWenZhengBaomingApi setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public YTSKWenZhengBaomingApi setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public YTSKWenZhengBaomingApi setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public YTSKWenZhengBaomingApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public YTSKWenZhengBaomingApi setEducation(String education) {
        this.education = education;
        return this;
    }

    public YTSKWenZhengBaomingApi setVocation(String vocation) {
        this.vocation = vocation;
        return this;
    }

    public YTSKWenZhengBaomingApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "Politics/beViewer";
    }
}
