/*
 * Routes configured jump targets to screens. Each dealJump overload reads one kind of config
 * (float ball, news jump params, service app) and dispatches it to an in-app page, the in-app
 * browser, the system browser or a WeChat mini program. Most routes start from the current top
 * activity and return without action when there is none or the target is empty. Gated targets
 * check login first, and pay targets also require real-name verification. The wallet and pay code
 * routes first fetch a pay address over HTTP, then hand it to loadPayUrl, which opens the bank pay
 * SDK.
 */
package com.talratix.ytnews.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fenrevex.sdk.FenrevexSDK;
import com.fenrevex.sdk.wxapi.IPayResultCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseActivity;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.ServiceAppAuthRecordEntity;
import com.talratix.ytnews.http.jdhttp.model.home.FloatBallConfig;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.payhttp.api.JDPayHomeTokenApi;
import com.talratix.ytnews.http.payhttp.api.JDPayQRCodeTokenApi;
import com.talratix.ytnews.http.payhttp.model.JDPayHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.medias.MediaParentActivity;
import com.talratix.ytnews.ui.news.NewsZhuantiActivity;
import com.talratix.ytnews.ui.qrcode.ScanQRCodeActivity;
import com.talratix.ytnews.ui.service.ServiceAuthorizeActivity;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;
import com.talratix.ytnews.ui.usercenter.activity.UserInfoActivity;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoPagerListActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 跳转路由：悬浮球、弹窗、菜单、卡片头、服务应用、新闻自定义跳转等配置都由这里打开。
 * scheme_type：inapp（inapp_config {"to":..., "params":{...}}）、webview（应用内浏览器）、
 * browser（系统浏览器）、wxapp（wxapp_config {"wx_appid":..., "wx_path":...}）。
 */
public final class JumpUtil {

    /** 银行支付 SDK 的银行号和环境，与网页桥 loadPayUrl 相同 */
    private static final int PAY_BANK_ID = 816;
    /**
     * Both values are passed, together with the pay address, to the SDK's initPayNew in
     * loadPayUrl.
     */
    private static final int PAY_ENVIRONMENT = 2016;

    private JumpUtil() {
    }

    private static Activity topActivity() {
        // Used in place of a passed Context, so a jump opens on whatever activity is in front when
        // it is called. The result can be null when no activity is showing.
        return ActivityUtils.getTopActivity();
    }

    /**
     * 打开登录页；传入回调时以 startActivityForResult 打开，登录页关闭后回调
     */
    public static void jumpToLogin(AppActivity activity, BaseActivity.OnActivityCallback callback) {
        // A passed activity takes priority; without one the top activity is used, and with neither
        // nothing opens.
        Context context = activity != null ? activity : topActivity();
        if (context == null) {
            return;
        }
        // A result callback is registered through an AppActivity, so a callback passed with a null
        // activity is dropped and the plain start is used instead.
        if (activity != null && callback != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), callback);
            return;
        }
        LoginActivity.start(context);
    }

    /**
     * 打开实名认证页
     */
    public static void jumpToRealnamePage(AppActivity activity) {
        Context context = activity != null ? activity : topActivity();
        if (context == null) {
            return;
        }
        RealnameInfoActivity.start(context);
    }

    /**
     * 应用内浏览器打开
     */
    public static void startWebView(String url) {
        Activity activity = topActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        X5BrowserActivity.start(activity, url);
    }

    /**
     * 系统浏览器打开
     */
    public static void startBrowers(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Uri.parse accepts any text. If no app handles the URL, startActivity throws, and the
            // catch logs the exception and swallows it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // 强制更新时启动页已关闭，没有前台页面就从应用里打开
            Context context = topActivity();
            if (context == null) {
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because
                // there is no activity task to join.
                context = Utils.getApp();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用银行支付 SDK 打开支付页面
     */
    public static void loadPayUrl(String payUrl) {
        Activity activity = topActivity();
        if (activity == null || TextUtils.isEmpty(payUrl)) {
            return;
        }
        // Login is checked before verification, so a logged-out user goes to login first. Either
        // check ends the call, and the payment is not resumed afterwards; the jump has to be
        // triggered again.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            jumpToLogin(null, null);
            return;
        }
        if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
            jumpToRealnamePage(null);
            return;
        }
        // The result callback is registered before show(), so the outcome toast belongs to this
        // payment. Code 0 means success, -1 means unknown error, and any other code is reported as
        // cancelled.
        FenrevexSDK.initPayNew(activity, PAY_BANK_ID, PAY_ENVIRONMENT, payUrl, new IPayResultCallback() {
            @Override
            public void onResponse(int errCode) {
                if (errCode == 0) {
                    ToastUtils.showShort("支付成功");
                } else if (errCode == -1) {
                    ToastUtils.showShort("未知错误");
                } else {
                    ToastUtils.showShort("支付取消");
                }
            }
        });
        FenrevexSDK.show(activity);
    }

    /**
     * 积分任务跳转：按任务编码打开对应的功能
     */
    public static void dealJFJump(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Activity activity = topActivity();
        if (activity == null) {
            return;
        }
        // Every task code requires login. The code is not remembered, so the jump must be made
        // again after login.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            jumpToLogin(null, null);
            return;
        }
        switch (code) {
            case JFConstants.ZHU_CE_DENG_LU:
            case JFConstants.WAN_SHAN_YONG_HU_ZI_LIAO:
                UserInfoActivity.start(activity);
                break;
            case JFConstants.YUE_DU_SHI_PIN_XIN_WEN:
                // Opens the short video page with a fixed guide id and an empty list, starting at
                // index 0.
                TikTokJYActivity.start(activity, 100005204L, new ArrayList<>(), 0, false);
                break;
            case JFConstants.GUAN_ZHU_LAN_MU_HAO:
                ZimeitihaoPagerListActivity.start(activity);
                break;
            case JFConstants.YUE_DU_DIAN_ZI_BAO:
                MediaParentActivity.start(activity, 1, 0);
                break;
            case JFConstants.GUAN_KAN_DIAN_SHI_JIE_MU:
            case JFConstants.DIAN_BO_SHI_PIN_BO_FANG:
                // Both codes pass 2 as the first argument. The last argument is 1 only for
                // DIAN_BO_SHI_PIN_BO_FANG and 0 for GUAN_KAN_DIAN_SHI_JIE_MU.
                MediaParentActivity.start(activity, 2, JFConstants.DIAN_BO_SHI_PIN_BO_FANG.equals(code) ? 1 : 0);
                break;
            case JFConstants.SHOU_TING_GUANG_BO_JIE_MU:
                MediaParentActivity.start(activity, 3, 0);
                break;
            case JFConstants.DA_KAI_BO_LOU_DAO:
                X5BrowserActivity.start(activity, "https://mall.h5.example/dl/KTaBM?hideNavBar=1");
                break;
            case JFConstants.DA_KAI_HAI_E_GOU:
                X5BrowserActivity.start(activity, "https://mall.h5.example/dl/TuyxO");
                break;
            default:
                // 阅读、点赞、收藏、分享、评论新闻：回到首页新闻
                HomeActivity.start(activity);
                break;
        }
    }

    /**
     * 悬浮球、弹窗、菜单、卡片等配置的跳转
     */
    public static void dealJump(FloatBallConfig config) {
        if (config == null) {
            return;
        }
        // Only a needLogin value of exactly 1 triggers the login check; any other value opens
        // without it.
        if (config.getNeedLogin() == 1 && !JDUCUserUtil.getInstance().isLogin()) {
            jumpToLogin(null, null);
            return;
        }
        String schemeType = config.getSchemeType();
        // An unknown or null scheme type matches no branch and does nothing.
        if ("inapp".equals(schemeType)) {
            jumpInApp(config.getInappConfig());
        } else if ("webview".equals(schemeType)) {
            startWebView(linkUrl(config.getLinkConfig()));
        } else if ("browser".equals(schemeType)) {
            startBrowers(linkUrl(config.getLinkConfig()));
        } else if ("wxapp".equals(schemeType)) {
            try {
                // Malformed wxapp JSON is logged and ignored. Missing fields become empty strings
                // through optString, and an empty app id makes startWxApp return.
                JSONObject wx = new JSONObject(config.getWxappConfig());
                startWxApp(wx.optString("wx_appid"), wx.optString("wx_path"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 新闻（开屏、直播列表、推送等）里的自定义跳转
     */
    public static void dealJump(NewsListItemJson.JumpParams params) {
        // An unclickable value of 1 disables the jump completely.
        if (params == null || params.getUnclickable() == 1) {
            return;
        }
        String action = params.getAction();
        // Fields are tried in a fixed order: in-app target, then mini program id, then the browser
        // action, then any target URL in the in-app browser. For example, params that have both to
        // and targeturl open in-app only.
        if (!TextUtils.isEmpty(params.getTo())) {
            jumpInApp(params.getTo(), params.getToparams());
        } else if (!TextUtils.isEmpty(params.getWxappid())) {
            startWxApp(params.getWxappid(), params.getWxapppath());
        } else if ("browser".equals(action)) {
            startBrowers(params.getTargeturl());
        } else if (!TextUtils.isEmpty(params.getTargeturl())) {
            startWebView(params.getTargeturl());
        }
    }

    /**
     * 服务应用：需要登录的先登录，需要授权且未授权过的先到授权页，之后打开应用地址
     */
    public static void dealJump(JDUCServiceApp app) {
        if (app == null) {
            return;
        }
        Activity activity = topActivity();
        if (activity == null) {
            return;
        }
        if (app.isNeedLogin() && !JDUCUserUtil.getInstance().isLogin()) {
            jumpToLogin(null, null);
            return;
        }
        // Authorization is needed only when the app carries auth info. Any stored record for this
        // app id counts as already authorized, so the authorize page is skipped.
        if (app.getAuthorizeLoginInfoJson() != null) {
            List<ServiceAppAuthRecordEntity> records = GreenDBUtils.getInstance().queryServiceAppAuthRecord(app.getId());
            if (records == null || records.isEmpty()) {
                // Returns after starting the authorize page, so the app address is not opened in
                // this call.
                ServiceAuthorizeActivity.start(activity, app);
                return;
            }
        }
        // With no jump info or an empty URL, nothing is opened.
        if (app.getJumpTypeInfoJson() != null && !TextUtils.isEmpty(app.getJumpTypeInfoJson().getUrl())) {
            X5BrowserActivity.start(activity, app.getJumpTypeInfoJson().getUrl(), app.getAppName());
        }
    }

    /**
     * link_config 是地址，或 {"link_url":..., "share":...}
     */
    private static String linkUrl(String linkConfig) {
        if (TextUtils.isEmpty(linkConfig)) {
            return null;
        }
        String link = linkConfig.trim();
        // A leading brace after trimming marks the JSON form. For example, {"link_url":"u"} yields
        // u, while plain text is returned trimmed. JSON without link_url gives an empty string,
        // which the openers ignore.
        if (link.startsWith("{")) {
            try {
                return new JSONObject(link).optString("link_url");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return link;
    }

    private static void jumpInApp(String inappConfig) {
        if (TextUtils.isEmpty(inappConfig)) {
            return;
        }
        try {
            // A parse failure or a missing to field ends in no jump: the exception is logged, or
            // optString gives an empty to, which the router ignores.
            JSONObject json = new JSONObject(inappConfig);
            HashMap<String, Object> params = new HashMap<>();
            JSONObject paramsJson = json.optJSONObject("params");
            if (paramsJson != null) {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are copied with their JSON types (String, Integer, Double and so on);
                    // param later turns them into text with String.valueOf.
                    params.put(key, paramsJson.get(key));
                }
            }
            jumpInApp(json.optString("to"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String param(Map<String, ?> params, String key) {
        // A missing key or a null value reads as an empty string rather than null.
        if (params == null || params.get(key) == null) {
            return "";
        }
        return String.valueOf(params.get(key));
    }

    /**
     * 数字参数可能是 "3"、3 或 3.0（Gson 把数字读成 Double）
     */
    private static long longParam(Map<String, ?> params, String key) {
        try {
            // Truncates toward zero: 3.7 gives 3. An empty or non-numeric value fails to parse and
            // gives 0 through the catch.
            return (long) Double.parseDouble(param(params, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void jumpInApp(String to, Map<String, ?> params) {
        Activity activity = topActivity();
        if (activity == null || TextUtils.isEmpty(to)) {
            return;
        }
        switch (to) {
            case "zhuanti": {
                NewsListItemJson item = new NewsListItemJson();
                item.setTitle(param(params, "title"));
                item.setJsonUrl(param(params, "jsonurl"));
                NewsZhuantiActivity.start(activity, item);
                break;
            }
            // guideid and index default to 0 when absent, and random sort is on only when
            // randomsort is exactly 1.
            case "newstiktok":
                // 传空列表，短视频页按 guideid 自己加载
                TikTokJYActivity.start(activity, longParam(params, "guideid"), new ArrayList<>(),
                        (int) longParam(params, "index"), false, longParam(params, "randomsort") == 1);
                break;
            case "scan_qrcode":
                ScanQRCodeActivity.start(activity);
                break;
            case "mywallet":
                openWallet();
                break;
            case "my_qrcode":
                openPayQRCode();
                break;
            // Unknown targets are ignored.
            default:
                break;
        }
    }

    /**
     * Uses the same login-then-verification order as loadPayUrl, so neither pay flow requests a
     * token for a user who is logged out or unverified.
     */
    private static boolean checkPayUser() {
        if (!JDUCUserUtil.getInstance().isLogin()) {
            jumpToLogin(null, null);
            return false;
        }
        if (!JDUCUserUtil.getInstance().getUser().isVerifyStatus()) {
            jumpToRealnamePage(null);
            return false;
        }
        return true;
    }

    /**
     * 我的钱包：取支付服务的地址后打开
     */
    private static void openWallet() {
        if (!checkPayUser()) {
            return;
        }
        // ApplicationLifecycle ties the request to the application, so it is not cancelled when
        // the current activity closes.
        EasyHttp.post(new ApplicationLifecycle())
                .api(new JDPayHomeTokenApi())
                .request(new HttpCallback<JDPayHttpData<JDPayHomeTokenApi.Bean>>(null) {
                    @Override
                    public void onSucceed(JDPayHttpData<JDPayHomeTokenApi.Bean> result) {
                        // The reply is used only when it carries a non-empty service URL.
                        // loadPayUrl repeats the login and verification checks and opens on
                        // whichever activity is on top when the reply arrives.
                        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getSvcUrl())) {
                            loadPayUrl(result.getData().getSvcUrl());
                        } else {
                            ToastUtils.showShort("钱包加载失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("钱包加载失败");
                    }
                });
    }

    /**
     * 付款码：生成后打开
     */
    private static void openPayQRCode() {
        if (!checkPayUser()) {
            return;
        }
        EasyHttp.post(new ApplicationLifecycle())
                .api(new JDPayQRCodeTokenApi().setUuid(JDUCUserUtil.getInstance().getUser().getId()))
                .request(new HttpCallback<JDPayHttpData<JDPayQRCodeTokenApi.Bean>>(null) {
                    @Override
                    public void onSucceed(JDPayHttpData<JDPayQRCodeTokenApi.Bean> result) {
                        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getEpayTokenUrl())) {
                            loadPayUrl(result.getData().getEpayTokenUrl());
                        } else {
                            ToastUtils.showShort("付款码加载失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("付款码加载失败");
                    }
                });
    }

    /**
     * 打开微信小程序
     */
    private static void startWxApp(String appId, String path) {
        Activity activity = topActivity();
        if (activity == null || TextUtils.isEmpty(appId)) {
            return;
        }
        // A new API object is created for each launch. The request names the mini program by appId
        // and asks for its release build.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
