package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * @desc 启动目标应用
 **/

public class FENREVEXEvokeSDK {
    /**
     * Created on the first getInstance call and then shared by every caller. No per-call state is
     * kept here.
     */
    private static FENREVEXEvokeSDK instance;

    /**
     * Static and public, so setting it to false silences every toast from this class, failures
     * included. Blank-argument checks still return early without starting anything.
     */
    public static boolean needToast = true;

    public static FENREVEXEvokeSDK getInstance() {
	if (instance == null) {
	    // The second check inside the lock makes two threads racing on the first call create only
	    // one instance.
	    synchronized (FENREVEXEvokeSDK.class) {
		if (instance == null) {
		    instance = new FENREVEXEvokeSDK();
		}
	    }
	}
	return instance;
    }

    private FENREVEXEvokeSDK() {
    }

    /**
     * 启动目标应用 （通过DeepLink 选择应用）
     *
     * @param cxt               上下文
     * @param bankid            目标应用标识  必填
     * @param channelid         渠道标识      由平台提供   必填
     * @param ticketdata        票据
     * @param uniqueid          唯一标识，用于标识并对应此次跳转请求   必填
     */
    public void openFenrevexBank(Context cxt, String bankid, String channelid,
	    String ticketdata, String uniqueid) {
	// Checks run in order and stop at the first blank argument, so only that toast shows. Any
	// exception while building or starting the intent, such as no app handling the fenrevex scheme,
	// is caught and reported with the generic toast.
	try {
	    if (isEmptyOrNull(bankid)) {
		showToast(cxt, "目标行号不可为空！");
		return;
	    }

	    if (isEmptyOrNull(channelid)) {
		showToast(cxt, "渠道标识不可为空！");
		return;
	    }

	    if (isEmptyOrNull(ticketdata)) {
		showToast(cxt, "认证数据不可为空！");
		return;
	    }

	    if (isEmptyOrNull(uniqueid)) {
		showToast(cxt, "唯一标识不可为空！");
		return;
	    }
	    // The raw ticket is wrapped into a JSON string with environment data before it becomes the
	    // ticketdata parameter.
	    String parData = getParData(cxt, ticketdata);
	    String scheme = FENREVEXCreateScheme.getFenrevexScheme(bankid, channelid, parData, uniqueid);

	    cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));

	} catch (Exception e) {
	    e.printStackTrace();
	    showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
	}
    }

    /**
     * 启动目标应用 （通过DeepLink 选择应用）
     *
     * @param cxt               上下文
     * @param bankid            目标应用标识  必填
     * @param channelid         渠道标识      由平台提供   必填
     * @param ticketdata        票据
     * @param cls               接收交易结果的目标页面地址
     * @param uniqueid          唯一标识，用于标识并对应此次跳转请求   必填
     */
    public void openFenrevexBankWithBack(Context cxt, String bankid, String channelid,
	    String ticketdata, String cls, String uniqueid) {
	try {
	    if (isEmptyOrNull(bankid)) {
		showToast(cxt, "目标行号不可为空！");
		return;
	    }

	    if (isEmptyOrNull(channelid)) {
		showToast(cxt, "渠道标识不可为空！");
		return;
	    }

	    if (isEmptyOrNull(ticketdata)) {
		showToast(cxt, "认证数据不可为空！");
		return;
	    }

	    if (isEmptyOrNull(cls)) {
		showToast(cxt, "接收交易结果的目标页面地址不可为空！");
		return;
	    }

	    if (isEmptyOrNull(uniqueid)) {
		showToast(cxt, "唯一标识不可为空！");
		return;
	    }
	    // The caller's own package goes into pkgname, next to cls in backcls.
	    String packageName = cxt.getPackageName();
	    String parData = getParData(cxt, ticketdata);
	    String scheme = FENREVEXCreateScheme.getFenrevexScheme(
		bankid, channelid,parData, packageName, cls, uniqueid);

	    cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));

	} catch (Exception e) {
	    e.printStackTrace();
	    showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
	}
    }

    /**
     * 以旧版scheme启动目标应用
     *
     * @param cxt           上下文
     * @param bankid        目标应用标识  必填
     * @param channelid     渠道标识      由平台提供   必填
     * @param appid         目标菜单码    由平台提供   必填
     * @param startpage     目标页面地址(短码化地址)    由平台提供   必填
     */
    public void openFenrevexBankWithOldScheme(
	Context cxt, String bankid, String channelid, String appid, String startpage) {
	try {
	    if (isEmptyOrNull(bankid)) {
		showToast(cxt, "目标行号不可为空！");
		return;
	    }

	    if (isEmptyOrNull(channelid)) {
		showToast(cxt, "渠道标识不可为空！");
		return;
	    }

	    if (isEmptyOrNull(appid)) {
		showToast(cxt, "目标菜单码不可为空！");
		return;
	    }

	    if (isEmptyOrNull(startpage)) {
		showToast(cxt, "目标页面地址不可为空！");
		return;
	    }
	    // This path sends no ticket and skips getParData.
	    String scheme = FENREVEXCreateScheme.getFenrevexOldScheme(bankid, channelid, appid, startpage);
	    cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));

	} catch (Exception e) {
	    e.printStackTrace();
	    showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
	}
    }

    /**
     * 打开应用商店
     *
     * @param context
     * @param packageName
     *            安卓包名
     * @param url
     *            失败调用备选
     */
    public void openApplicationMarket(Context context, String packageName, String url) {
	try {
	    // packageName is not checked. A null value yields "id=null".
	    String str = "market://details?id=" + packageName;
	    Intent localIntent = new Intent(Intent.ACTION_VIEW);
	    localIntent.setData(Uri.parse(str));
	    context.startActivity(localIntent);
	} catch (Exception e) {
	    e.printStackTrace();
	    showToast(context, "打开应用商店失败");
	    // Reached only when the store intent throws. A null url then fails inside
	    // openLinkBySystem, which shows its own toast.
	    openLinkBySystem(context, url);
	}
    }

    /**
     * 打开外部浏览器或应用
     *
     * @param url
     */
    public void openLinkBySystem(Context context, String url){
	try {
	    Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    context.startActivity(intent);
	} catch (Exception e) {
	    e.printStackTrace();
	    showToast(context, "启动下载失败");
	}
    }

    public String getVersion(){
	return SCCBASDKVersion.version;
    }

    public boolean isAppInstalled(Context context, String packageName) {
	final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
	// Only packages visible to the caller are listed. The match ignores case.
	List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	if (pinfo != null) {
	    for (int i = 0; i < pinfo.size(); i++) {
		String pn = pinfo.get(i).packageName;
		if (pn.equalsIgnoreCase(packageName))
		    return true;
	    }
	}
	return false;
    }

    /**
     * 获取认证扩展数据 parData
     * @param cxt
     * @param ticketdata
     * @return
     */
    private String getParData(Context cxt, String ticketdata) {
	// Result shape: {"ticket_data": ticket, "sdk_data": Base64 of {"env_data": Base64 of env
	// string}}, so env data is encoded twice. After a JSONException the partly filled object is
	// still returned.
	JSONObject extension = new JSONObject();
	try {
	    // 设置票据信息
	    extension.put("ticket_data", ticketdata);
	    // 设置sdk数据
	    JSONObject sdkdata = new JSONObject();
	    // 设置环境信息（Base64编码）
	    String envdata = FENREVEXEvokeUtils.getEnvDataSdk(cxt);
	    String envData_base64 = encodeBase64(envdata);
	    sdkdata.put("env_data", envData_base64);
	    String sdk = sdkdata.toString();
	    String sdk_base64 = encodeBase64(sdk);
	    // 拼接数据
	    extension.put("sdk_data", sdk_base64);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	return extension.toString();
    }

    private String encodeBase64(String data) {
	// DEFAULT is 0, so the flags amount to NO_WRAP, which keeps the output on one line. A null
	// data throws NullPointerException, which escapes getParData to the caller's catch.
	return Base64.encodeToString(data.getBytes(), Base64.DEFAULT | Base64.NO_WRAP).trim();
    }

    // Toast提示
    private void showToast(Context context, String text) {
        if (needToast) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isEmptyOrNull(String str) {
	// Whitespace-only strings count as empty.
	if (str == null || str.trim().length() <= 0) {
	    return true;
	} else {
	    return false;
	}
    }
}
