package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1748226476;

/**
 * @desc 创建scheme
 **/

public class FENREVEXCreateScheme {
    private static final String scheme = "fenrevex"; //scheme 头
    private static final String host = "://platformapi";
    /**
     * No leading "&" because ticketdata is always the first query parameter after "/startapp?".
     * Every later parameter constant starts with "&" and must follow another one.
     */
    private static final String ticket = "ticketdata=";
    private static final String path = "/startapp?"; //路径
    private static final String appid = "appid=";
    private static final String startpage = "&startpage=";
    private static final String uniqueid = "&uniqueid=";
    /**
     * 接收回调页面地址
     */
    private static final String backcls = "&backcls=";
    private static final String pkgname = "&pkgname=";

    public FENREVEXCreateScheme() {
	JniLib1748226476.cV(this, 704);
    }

    /**
     * 启动目标应用 scheme（旧版）
     *
     * @param bankid            目标应用标识  必填
     * @param channelid         渠道标识      由平台提供   必填
     * @param menuid            目标菜单码     由平台提供   必填
     * @param page              目标页面地址(短码化地址)     由平台提供   必填
     * @return
     */
    public static String getFenrevexOldScheme(String bankid, String channelid,
	    String menuid, String page) {
	return scheme + host + path + "bankid=" + bankid + "&clientid=" + channelid + "&appid=" + menuid + "&startpage=" + page;
    }

    /**
     * 启动目标应用 （通过DeepLink 选择应用） scheme
     *
     * @param bankid            目标应用标识  必填
     * @param channelid         渠道标识      由平台提供   必填
     * @param ticketdata        票据
     * @param unique            唯一标识，用于标识并对应此次跳转请求   必填
     * @return
     */
    public static String getFenrevexScheme(String bankid, String channelid,
	    String ticketdata, String unique) {
	// Parameter order is ticketdata, bankid, clientid, uniqueid. A null argument is concatenated
	// as the text "null".
	return scheme + host + path + ticket + ticketdata + "&bankid=" + bankid + "&clientid=" + channelid + uniqueid + unique;
    }

    /**
     * 启动目标应用 （通过DeepLink 选择应用） scheme
     *
     * @param bankid            目标应用标识  必填
     * @param channelid         渠道标识      由平台提供   必填
     * @param ticketdata        票据
     * @param pkg               调用方包名
     * @param back              接收交易结果的目标页面地址
     * @param unique            唯一标识，用于标识并对应此次跳转请求   必填
     * @return
     */
    public static String getFenrevexScheme(String bankid, String channelid,
	    String ticketdata, String pkg, String back, String unique) {
	return scheme + host + path + ticket + ticketdata + "&bankid=" + bankid + "&clientid=" +
	    channelid + pkgname + pkg + backcls + back + uniqueid + unique;
    }

}
