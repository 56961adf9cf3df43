/*
 * Sets up process-wide pieces once when the app starts: the shared instance, the activity tracker,
 * the default refresh header and footer, and one OkHttp client that both request libraries use.
 * The static path getters read the instance stored in onCreate, so they may be called only after
 * it has run. They build paths under the app's private files and cache directories and do not
 * create the folders. SDKs that need the user's consent are started separately through
 * initAfterAgreePrivacy, not from onCreate.
 */
package com.talratix.ytnews.app;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.http.EasyConfig;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.manager.ActivityManager;
import com.talratix.ytnews.http.ServerAddressInterceptor;
import com.talratix.ytnews.http.jyhttp.model.JYRequestHandler;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;
import com.talratix.ytnews.util.AppConfigUtil;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: keeps the one instance that the rest of the app reaches through getInstance.
 */
public final class AppApplication extends Application {

    private static AppApplication sInstance;

    public static AppApplication getInstance() {
        return sInstance;
    }

    /**
     * 远程配置的图标等缓存目录
     */
    public static String getConfigPath() {
        // Each call builds a new path string under getFilesDir; the folder itself may not exist
        // yet.
        return new File(sInstance.getFilesDir(), "config").getAbsolutePath();
    }

    /**
     * 下载文件（公交数据库压缩包、文档预览临时文件）的存放目录
     */
    public static String getStrogePath() {
        return new File(sInstance.getFilesDir(), "storage").getAbsolutePath();
    }

    /**
     * 录音临时文件目录
     */
    public static String getTmpRecordPath() {
        // Unlike the other two paths, this one is in the cache directory, which the system may
        // clear.
        return new File(sInstance.getCacheDir(), "record").getAbsolutePath();
    }

    /**
     * 是否启用灰色主题（远程配置）
     */
    public boolean isAppGray() {
        // Reads the remote setting through AppConfigUtil on each call; nothing is cached here.
        return AppConfigUtil.getInstance().isGrayPlan();
    }

    public String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 用户同意隐私协议后，再初始化第三方 SDK
     */
    public void initAfterAgreePrivacy() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that code run by the set-up calls below can already reach
        // the app through getInstance.
        sInstance = this;
        ActivityManager.getInstance().init(this);

        // 下拉刷新、上拉加载的默认样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // 网络请求框架初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ServerAddressInterceptor())
                .build();
        // The client built above, with 15-second connect, read and write timeouts and
        // ServerAddressInterceptor on every request, is given to EasyConfig along with logging,
        // the request server and the response handler.
        EasyConfig.with(okHttpClient)
                .setLogEnabled(true)
                .setServer(new JYRequestServer())
                .setHandler(new JYRequestHandler(this))
                .into();
        // the older screens' requests (OkGo) go through the same client
        OkGo.getInstance().init(this).setOkHttpClient(okHttpClient);
    }
}
