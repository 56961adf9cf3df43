/*
 * Runs the launch screen: after the EULA check it shows either a server-driven splash (an image or
 * video with a countdown skip button) or a CJSplash platform ad, then leaves through enterMain to
 * the guide, the video feed or the home screen. Meanwhile initData starts independent requests
 * that refresh news channels, tab and header icons, user-center buttons, theme and splash-ad
 * settings, caching icons under AppApplication.getConfigPath() before storing results in
 * AppConfigUtil. Shared fields link the flow: countingLeft and timer drive the countdown,
 * needUpdateVersion makes enterMain show an update dialog, and isclick, isShow and isOpenOther
 * coordinate ad clicks with onPause and onResume.
 */
package com.talratix.ytnews.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.MinShengChannelEntity;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;
import com.talratix.ytnews.greendao.entity.ServiceNewsChannelEntity;
import com.talratix.ytnews.http.jdhttp.api.GroupDataArrayApi;
import com.talratix.ytnews.http.jdhttp.api.HomeTabConfigApi;
import com.talratix.ytnews.http.jdhttp.api.HomeTopConfigApi;
import com.talratix.ytnews.http.jdhttp.model.JDAPI2HttpData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.GroupData;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeHeaderGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeHeaderItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SettingListEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SettingListGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SplashAdConfig;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SplashAdGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.ThemePlanDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterBtnConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterBtnGroupValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterShopEnableGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterWalletEnableGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VersionCheck;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VersionGroupDataValue;
import com.talratix.ytnews.http.jdhttp.model.home.HomeTabConfig;
import com.talratix.ytnews.http.jdhttp.model.home.MaterialData;
import com.talratix.ytnews.http.jyhttp.api.NewsChannelsApi;
import com.talratix.ytnews.http.jyhttp.api.NewsGuideLoadMoreApi;
import com.talratix.ytnews.http.jyhttp.api.SplashApi;
import com.talratix.ytnews.http.jyhttp.api.VersionCheckApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.http.jyhttp.model.splash.SplashModel;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCGetUserInfoApi;
import com.talratix.ytnews.http.ucenterhttp.api.JDUCRefreshJYTokenApi;
import com.talratix.ytnews.http.ucenterhttp.model.JDUCHttpData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCThirdTokenData;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUserInfo;
import com.talratix.ytnews.ui.demo.dialog.UpdateDialog;
import com.talratix.ytnews.ui.dou.NewsRandomUtil;
import com.talratix.ytnews.ui.dou.TikTokJYActivity;
import com.talratix.ytnews.ui.guide.GuideActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.NewsJumpActivity;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.AssetsDatabaseManager;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.talratix.ytnews.widget.EULAUpdateDialog;
import com.talratix.ytnews.widget.JDUpdateDialog;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdSplash;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

/**
 * Launch activity; every exit path goes through enterMain, which also stops the countdown timer
 * before navigating.
 */
public class SplashActivity extends AppActivity{

    private ImageView splashImageView;

    private JzvdStdSplash splashVideoView;

    private LinearLayout mBottomLayout;

    private LinearLayout mSplashLayout;

    private FrameLayout mPlatformAdLayout;

    private ImageView mLaunchImageView;

    /**
     * Overwritten in initView from the "first" preferences; enterMain uses it to choose
     * GuideActivity over the normal destinations, and initData uses it to decide whether feed
     * videos are prefetched.
     */
    boolean isFirstLaunch = true;

    /**
     * Skip button; its click listener is set in initView and replaced in the platform-ad onLoad
     * callback.
     */
    AppCompatTextView jumpView;

    private Timer timer;
    /**
     * TOTAL_SEC only seeds the countdown; loadJinyunSplash overwrites countingLeft with the chosen
     * model's duration before the timer starts, and each timer tick decrements it.
     */
    final int TOTAL_SEC = 5;
    int countingLeft = TOTAL_SEC;

    /**
     * Raw list from the splash API, before the online/offline time filter is applied.
     */
    List<SplashModel> splashModels;

    /**
     * Splash entry being shown; null until loadJinyunSplash picks one. The skip-button handler and
     * every timer tick read its showBtn and countdown settings, so initTimer runs only after it
     * has been set.
     */
    SplashModel currentModel;

    /**
     * Set by checkVersion when the store version is newer; enterMain then shows the update dialog
     * instead of navigating, and the dialog buttons clear it again.
     */
    private boolean needUpdateVersion = false;

    /**
     * Parsed by checkVersion and read by showUpdateDialog; showUpdateDialog is only reached while
     * needUpdateVersion is true, and checkVersion sets that flag only after parsing this value.
     */
    private VersionGroupDataValue mVersionGroupDataValue;

    /**
     * Platform splash ad loader; destroyed in onDestroy.
     */
    private CJSplash splash = new CJSplash();
    /**
     * isShow is set when the platform ad appears, isclick when it is clicked, and isOpenOther when
     * the activity pauses while the ad is showing. onClose and onResume combine them so that
     * returning from an ad click leads into enterMain through onResume.
     */
    private boolean isclick,isShow,isOpenOther;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_launch;
    }

    @Override
    protected void initView() {
        // Defaults to true when the key is absent, so a fresh install counts as a first launch.
        isFirstLaunch = getSharedPreferences("first", MODE_PRIVATE)
                .getBoolean("isfirstlaunch", true);
        mSplashLayout = findViewById(R.id.splash_layout);
        mLaunchImageView = findViewById(R.id.splash_launch);
        splashImageView = findViewById(R.id.splash_image);
        splashVideoView = findViewById(R.id.splash_video);
        mBottomLayout = findViewById(R.id.bottom_layout);
        jumpView = findViewById(R.id.slpash_jump);
        mPlatformAdLayout = findViewById(R.id.platform_ad_layout);

        jumpView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // When the chosen splash model hides the button (showBtn 0), taps are ignored even
                // if the view is visible; with no model yet, a tap leaves at once.
                if (currentModel != null && currentModel.getShowBtn() == 0) {
                    return;
                }
                enterMain();
            }
        });
        // Everything that shows splash content or touches the account waits for the EULA check;
        // initAfterCheckPrivacy runs either at once or from the dialog's button.
        checkUserAgreePrivacy();
    }

    private void initAfterCheckPrivacy() {
        float screenWidth = ScreenUtils.getScreenWidth();
        float screenHeight = ScreenUtils.getScreenHeight();
        // Picks the taller launch artwork for elongated screens: 2400 by 1080 gives 2.22 and uses
        // splash2, 1920 by 1080 gives 1.78 and uses splash1.
        float ratio = screenHeight / screenWidth;
        if (ratio >= 2.0f) {
            mLaunchImageView.setImageResource(R.mipmap.splash2);
        } else {
            mLaunchImageView.setImageResource(R.mipmap.splash1);
        }
        // 执行登录相关操作
        if (JDUCUserUtil.getInstance().isLogin()) {
            // A logged-in user gets a fresh profile and then a refreshed token through
            // refreshUserInfo; otherwise JDUCUserUtil's auto-login runs.
            refreshUserInfo();
        } else {
            JDUCUserUtil.getInstance().jyAutoLogin();
        }
        // 检查更新
        checkVersion();
        // checkVersion and loadSplash both run asynchronously; enterMain shows the update dialog
        // only if the version reply has already set needUpdateVersion by the time some splash path
        // calls it.
        loadSplash();
    }

    @Override
    protected void initData() {
        // 获取金云频道信息
        loadNewsChannels();
        // These loaders are independent; each callback writes its own GreenDBUtils table or
        // AppConfigUtil entry, so the order in which they complete does not matter.
        loadServiceNewsChannels();
        loadMinShengChannels();
        loadHomeTabs();
        loadHomeTopBg();
        // 启动页广告、主题、钱包、积分商城等配置
        loadInitGroupDataArray();
        // 关注中心数据
        GreenDBUtils.getInstance().loadGuanZhu(this, "https://cms.example/cms_mob/v200/cms_chan/groups/000000000047.json", null);
        GreenDBUtils.getInstance().loadGuanZhu(this, "https://cms.example/cms_mob/v200/cms_chan/groups/000000000049.json", null);
        // Feed videos are prefetched only for returning users with video-after-splash on, which is
        // the same case in which enterMain opens TikTokJYActivity and hands it douVideoList.
        if (!isFirstLaunch) {
            if (AppConfigUtil.getInstance().isVideoAfterSplash()) {
                loadDouVideoNews();
            }
        }
        // 拷贝默认违章数据库
        loadBusDBDefault();
    }

    /**
     * 拉取服务端配置文件
     */
    private void loadInitGroupDataArray() {
        // One request asks for nine named config groups at once; the reply's data object is keyed
        // by those names and each key is handed to its own deal method. A key missing from the
        // reply arrives as null and its handler returns early, keeping what AppConfigUtil already
        // holds.
        EasyHttp.get(this)
                .api(new GroupDataArrayApi()
                .setConfigName("splash_ad," +
                        "app_theme," +
                        "ucenter_wallet_enable," +
                        "ucenter_wallet_config," +
                        "ucenter_shop_enable," +
                        "ucenter_shop_config," +
                        "newsguide_header_config," +
                        "home_header," +
                        "settings_list")
                )
                .request(new HttpCallback<JDAPI2HttpData<JsonObject>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<JsonObject> result) {
                        // A null body or null data leaves every stored config unchanged; each
                        // handler wraps its own parsing in a try block, so one malformed group
                        // does not stop the others from being processed.
                        if (result != null && result.getData() != null) {
                            // 保存启动页广告配置
                            dealSplashAd(result.getData().get("splash_ad"));
                            // 保存主题方案配置
                            dealThemePlan(result.getData().get("app_theme"));
                            // 保存用户中心钱包模块是否开启
                            dealUCenterWalletEnable(result.getData().get("ucenter_wallet_enable"));
                            // 保存用户中心钱包模块配置
                            dealUCenterWalletConfigs(result.getData().get("ucenter_wallet_config"));
                            // 保存用户中心积分商城模块是否开启
                            dealUCenterShopEnable(result.getData().get("ucenter_shop_enable"));
                            // 保存用户中心积分商城模块配置
                            dealUCenterShopConfigs(result.getData().get("ucenter_shop_config"));
                            // 保存新闻专区大卡片栏目配置
                            dealNewsGuideHeaderConfigs(result.getData().get("newsguide_header_config"));
                            // 保存首页icon配置
                            dealHomeHeaderConfigs(result.getData().get("home_header"));
                            // 保存设置列表配置
                            dealSettingListConfigs(result.getData().get("settings_list"));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * 启动页广告配置
     */
    private void dealSplashAd(JsonElement jsonElement) {
        // A missing group keeps the stored splash-ad config, and a group without data returns
        // without clearing it too; only parsed entries with no active window clear it.
        if (jsonElement == null) {
            return;
        }
        try {
            if (jsonElement.getAsJsonObject().get("data") == null) {
                return;
            }
            List<GroupData> list = GsonFactory.getSingletonGson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
            // 按照id升序
            Collections.sort(list, new Comparator<GroupData>() {
                @Override
                public int compare(GroupData o1, GroupData o2) {
                    return o1.getId() - o2.getId();
                }
            });
            // Entries are applied in ascending id order and each one inside its time window
            // overwrites the stored config, so the highest-id active entry wins: with ids 3 and 7
            // both active, id 7's settings remain.
            boolean forCurrent = false;
            for(GroupData groupData : list) {
                String value = groupData.getValue();
                SplashAdGroupValue adGroupValue = new Gson().fromJson(value, SplashAdGroupValue.class);
                // Each numeric field goes through Integer.parseInt; a non-numeric or missing value
                // throws, the catch below logs it, and the remaining entries and the clear step
                // are skipped.
                int adType = Integer.parseInt(adGroupValue.getAdType().getValue());
                int adPlatformPercent = Integer.parseInt(adGroupValue.getAdPlatformPercent().getValue());
                int shakeEnable = Integer.parseInt(adGroupValue.getShakeEnable().getValue());
                int shakePercent = Integer.parseInt(adGroupValue.getShakePercent().getValue());
                String startTime = adGroupValue.getStarttime().getValue();
                String endTime = adGroupValue.getEndtime().getValue();
                // Window bounds use the pattern yyyy-MM-dd HH:mm:ss in device-local time and are
                // exclusive: a current time exactly equal to either bound does not count as
                // active.
                LocalDateTime startLocalDateTime = LocalDateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                LocalDateTime endLocalDateTime = LocalDateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                if (LocalDateTime.now().isBefore(endLocalDateTime) && LocalDateTime.now().isAfter(startLocalDateTime)) {
                    forCurrent = true;
                    SplashAdConfig splashAdConfig = new SplashAdConfig(adType, adPlatformPercent, shakeEnable, shakePercent);
                    AppConfigUtil.getInstance().setSplashAdConfig(splashAdConfig);
                }
            }
            // Only when no entry is active is the config removed, which sends loadSplash to its
            // default loadJinyunSplash path on its next read.
            if (!forCurrent) {
                AppConfigUtil.getInstance().clearSplashAdConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主题方案配置
     */
    private void dealThemePlan(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        try {
            // Unlike the splash-ad handler, a group present but without data clears the stored
            // theme plan.
            if (jsonElement.getAsJsonObject().get("data") == null) {
                AppConfigUtil.getInstance().clearThemePlan();
                return;
            }
            List<GroupData> list = GsonFactory.getSingletonGson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
            // 按照id升序
            Collections.sort(list, new Comparator<GroupData>() {
                @Override
                public int compare(GroupData o1, GroupData o2) {
                    return o1.getId() - o2.getId();
                }
            });
            // As in dealSplashAd, entries run in ascending id order with exclusive time bounds, so
            // the highest-id active entry is the one whose theme sticks.
            boolean forCurrent = false;
            for(GroupData groupData : list) {
                String value = groupData.getValue();
                ThemePlanDataValue themePlanDataValue= new Gson().fromJson(value, ThemePlanDataValue.class);
                int theme = Integer.parseInt(themePlanDataValue.getTheme().getValue());
                String startTime = themePlanDataValue.getStarttime().getValue();
                String endTime = themePlanDataValue.getEndtime().getValue();
                LocalDateTime startLocalDateTime = LocalDateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                LocalDateTime endLocalDateTime = LocalDateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                if (LocalDateTime.now().isBefore(endLocalDateTime) && LocalDateTime.now().isAfter(startLocalDateTime)) {
                    forCurrent = true;
                    // Theme 99 turns the gray plan on and, not being 1, also selects plan 0; theme
                    // 1 selects plan 1 with gray off; any other value selects plan 0 with gray
                    // off.
                    AppConfigUtil.getInstance().setGrayPlan(theme == 99);
                    if (theme == 1) {
                        // B版
                        AppConfigUtil.getInstance().setAppThemePlan(1);
                    } else {
                        // A版
                        AppConfigUtil.getInstance().setAppThemePlan(0);
                    }
                }
            }
            if (!forCurrent) {
                AppConfigUtil.getInstance().clearThemePlan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心钱包模块是否开启
     */
    private void dealUCenterWalletEnable(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        try {
            // Only the first entry is read. A missing data array or empty list throws here and is
            // caught, leaving the previous enable flag and title in place.
            List<GroupData> list = GsonFactory.getSingletonGson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
            String value = list.get(0).getValue();
            UCenterWalletEnableGroupDataValue uCenterWalletEnableGroupDataValue = new Gson().fromJson(value, UCenterWalletEnableGroupDataValue.class);
            int showUcenterWallet = Integer.parseInt(uCenterWalletEnableGroupDataValue.getShowUcenterWallet().getValue());
            String title = uCenterWalletEnableGroupDataValue.getTitle().getValue();
            // Exactly 1 enables the wallet section; 0 or any other number disables it.
            AppConfigUtil.getInstance().setUCenterWalletEnable(showUcenterWallet == 1);
            AppConfigUtil.getInstance().setUCenterWalletLayoutTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户中心积分商城模块是否开启
     */
    private void dealUCenterShopEnable(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        try {
            List<GroupData> list = GsonFactory.getSingletonGson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
            // Same shape as the wallet handler: first entry only, value 1 enables the shop
            // section, and failures keep the old settings.
            String value = list.get(0).getValue();
            UCenterShopEnableGroupDataValue uCenterShopEnableGroupDataValue = new Gson().fromJson(value, UCenterShopEnableGroupDataValue.class);
            int showUcenterWallet = Integer.parseInt(uCenterShopEnableGroupDataValue.getShowUcenterShop().getValue());
            String title = uCenterShopEnableGroupDataValue.getTitle().getValue();
            AppConfigUtil.getInstance().setUCenterShopEnable(showUcenterWallet == 1);
            AppConfigUtil.getInstance().setUCenterShopLayoutTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝默认违章数据库、爱车卡数据库
     */
    private void loadBusDBDefault() {
        // 检查并拷贝默认的数据库
        AssetsDatabaseManager mg = AssetsDatabaseManager.getInstance(SplashActivity.this);
        // Bundled databases are copied from assets only when missing, so an existing copy on the
        // device is not overwritten here.
        if (!mg.existDB()){
            mg.copyAssetsToFilesystem("ytcx.db");
        }
        if (!mg.existAcCarsDB()) {
            mg.copyAcCarsAssetsToFilesystem("ytcx_ac_cars.db");
        }
    }

    /**
     * The config read here is whatever AppConfigUtil holds now; loadInitGroupDataArray updates it
     * asynchronously, so this launch may use the value a previous launch saved. No config means
     * the default loadJinyunSplash path.
     */
    private void loadSplash() {
        if (AppConfigUtil.getInstance().getSplashAdConfig() == null) {
            // 默认金云平台
            loadJinyunSplash();
        } else {
            SplashAdConfig adConfig = AppConfigUtil.getInstance().getSplashAdConfig();
            // Types 0 and 1 take identical branches: percent 0 always loads the server splash,
            // otherwise checkPercent decides between the platform ad and loadJinyunSplash.
            if (adConfig.getType() == 0) {
                if (adConfig.getPercent() == 0) {
                    loadJinyunSplash();
                } else {
                    // 比较概率
                    if (checkPercent(adConfig.getPercent())) {
                        // 展示第三方平台广告
                        configPlatformSplash();
                    } else {
                        // 展示金云广告
                        loadJinyunSplash();
                    }
                }
            } else if (adConfig.getType() == 1) {
                // 比较概率
                if (adConfig.getPercent() == 0) {
                    loadJinyunSplash();
                } else {
                    // 比较概率
                    if (checkPercent(adConfig.getPercent())) {
                        // 展示第三方平台广告
                        configPlatformSplash();
                    } else {
                        // 展示金云广告
                        loadJinyunSplash();
                    }
                }
            } else if (adConfig.getType() == 10) {
                // Type 10 always tries the platform ad; loadPlatformSplash itself falls back to
                // loadJinyunSplash when platform ads are disabled.
                configPlatformSplash();
            }
        }
    }

    /**
     * 计算概率
     * @return  是否命中
     */
    private boolean checkPercent(int p) {
        // random is an integer from 0 to 100 inclusive, 101 values. The check hits when it is
        // below p, so p 30 hits on 30 of 101 values, just under 30 percent, and p 100 hits on 100
        // of 101.
        int random = (int) (Math.random() *  101);
        if (random < p) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 配置三方平台广告
     */
    private void configPlatformSplash() {
        // Width 0 means the container has not been laid out yet, so loading waits for the first
        // global layout to get real pixel sizes for the ad request; the listener removes itself so
        // the ad is requested only once.
        if (mPlatformAdLayout.getWidth() == 0) {
            mPlatformAdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadPlatformSplash(mPlatformAdLayout.getWidth(), mPlatformAdLayout.getHeight());
                    mPlatformAdLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadPlatformSplash(mPlatformAdLayout.getWidth(), mPlatformAdLayout.getHeight());
        }
    }

    /**
     * 加载三方平台开屏广告
     */
    private void loadPlatformSplash(int widthPx, int heightPx) {
        // Disabled platform ads fall back to the server splash, so type 10 and the percentage
        // branches still end in a visible splash or the server fallback delay.
        if (!AppConfigUtil.getInstance().isPlatfromAdEnable()) {
            loadJinyunSplash();
            return;
        }
        // Request start time, used only to log how long the SDK took to report onLoad or onError.
        final long cjrequestTime = System.currentTimeMillis();
        splash.loadAd(this, "YOUR_SPLASH_AD_ID", widthPx, heightPx, new CJSplashListener() {

            @Override
            public void onShow() {
                // 广告展示
                LogUtils.e("ly_ad","onShow");
                isShow = true;
            }

            @Override
            public void onError(String code, String message) {
                long cjEndTime = System.currentTimeMillis();
                LogUtils.e("ly_ad","onError code："+code+", message："+message);
                LogUtils.e("广告请求日志：","开屏回调onError,time:"+(cjEndTime - cjrequestTime));
                // A failed ad goes straight to enterMain, with no server-splash fallback and no
                // delay.
                enterMain();
            }

            @Override
            public void onLoad() {
                // 广告加载成功
                LogUtils.e("ly_ad","onLoad");
                long cjEndTime = System.currentTimeMillis();
                LogUtils.e("广告请求日志：","开屏回调onLoad,time:"+(cjEndTime - cjrequestTime));
                // On load the static launch image is hidden so the ad container shows, and the
                // skip button is relabelled and given a new listener that always leaves, replacing
                // the showBtn check set in initView.
                mLaunchImageView.setVisibility(View.GONE);
                splash.showAd(SplashActivity.this,mPlatformAdLayout);
                jumpView.setText("跳过广告");
                jumpView.setVisibility(View.VISIBLE);
                jumpView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMain();
                    }
                });
            }

            @Override
            public void onClick() {
                // 广告点击
                LogUtils.e("ly_ad","onClick");
                // Recorded so that onResume, when the user comes back to this activity after the
                // click, continues into enterMain.
                isclick =true;
            }

            @Override
            public void onClose() {
                // 广告关闭
                LogUtils.e("ly_ad","onClose");
                // Closing leads to enterMain unless the ad was clicked and the activity was also
                // paused while the ad was showing; in that case onResume makes the call when the
                // user returns.
                if (!isclick || !isOpenOther) {
                    enterMain();
                }

            }
        });

    }

    /**
     * 加载金云平台开屏广告
     */
    private void loadJinyunSplash() {
        // Every outcome that does not show a splash (no result, no data, no active entry, or a
        // failed request) ends in enterMain after 2000 ms, so the launch image stays up for two
        // seconds.
        EasyHttp.get(this)
                .api(new SplashApi())
                .request(new HttpCallback<JYHttpData<List<SplashModel>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<SplashModel>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            splashModels = result.getResult().getData();
                            if (splashModels != null && splashModels.size() > 0) {
                                List<SplashModel> list = new ArrayList<>();
                                for (SplashModel model : splashModels) {
                                    // Keeps entries whose online and offline times, in epoch
                                    // milliseconds, enclose now; both bounds are inclusive here,
                                    // unlike the group-data windows.
                                    if (model.getOnlineDate() <= System.currentTimeMillis() && model.getOfflineDate() >= System.currentTimeMillis()) {
                                        list.add(model);
                                    }
                                }
                                if (list.size() > 0) {
                                    // Sorts by splashId descending so the highest id is shown:
                                    // active ids 12, 40 and 25 give 40.
                                    Collections.sort(list, new Comparator<SplashModel>() {
                                        @Override
                                        public int compare(SplashModel o1, SplashModel o2) {
                                            return o2.getSplashId() - o1.getSplashId();
                                        }
                                    });
                                    currentModel = list.get(0);
                                }
                                if (currentModel != null) {
                                    // The skip button appears after beforeBtn seconds when either
                                    // the button or the countdown is enabled; with both 0 it stays
                                    // hidden and the timer alone ends the splash. beforeBtn 2
                                    // means a 2000 ms delay.
                                    if (currentModel.getShowCountdown() + currentModel.getShowBtn() > 0) {
                                        // 延迟显示跳过按钮
                                        postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpView.setVisibility(View.VISIBLE);
                                            }
                                        }, currentModel.getBeforeBtn() * 1000);
                                    }
                                    // Duration in seconds replaces TOTAL_SEC; initTimer turns it
                                    // into one tick per second.
                                    countingLeft = currentModel.getDuration();
                                    // Any splashType other than "image" takes the video branch.
                                    if (currentModel.getSplashType().equals("image")) {
                                        splashImageView.setVisibility(View.VISIBLE);
                                        splashVideoView.setVisibility(View.GONE);
                                        final SplashModel finalCurrentModel = currentModel;
                                        splashImageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Two click targets: a "customize" click with
                                                // non-empty customizeContent, or else a model with
                                                // both newsId and newsJsonUrl. Either way
                                                // HomeActivity starts first, the target opens 500 ms
                                                // later on top of it, and this activity finishes at
                                                // once; a model matching neither does nothing on
                                                // tap.
                                                if (finalCurrentModel.getSplashClick() != null && finalCurrentModel.getSplashClick().equals("customize") &&
                                                        finalCurrentModel.getCustomizeContent() != null && !"".equals(finalCurrentModel.getCustomizeContent())) {
                                                    // 自定义链接点击
                                                    // 跳转首页
                                                    HomeActivity.start(SplashActivity.this);
                                                    // After 500 ms, customizeContent is serialised back
                                                    // to JSON and parsed as JumpParams; the news id and
                                                    // a fixed title are added before JumpUtil dispatches
                                                    // it, and click event 23 is then submitted with the
                                                    // splash id and name.
                                                    postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 跳转自定义链接
                                                            NewsListItemJson.JumpParams jumpParams = new Gson().fromJson(new Gson().toJson(finalCurrentModel.getCustomizeContent()), NewsListItemJson.JumpParams.class);
                                                            jumpParams.setNewsId(currentModel.getNewsId());
                                                            jumpParams.setNewsTitle("启动页跳转新闻");
                                                            JumpUtil.dealJump(jumpParams);
                                                            try {
                                                                JSONObject params = new JSONObject();
                                                                params.put("id",String.valueOf(currentModel.getSplashId()));
                                                                params.put("title",currentModel.getSplashName());
                                                                STConstants.getInstance().submitEvent(23, "启动广告点击", getClass().getName(), params, null);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 500);
                                                    finish();
                                                } else if (!TextUtils.isEmpty(finalCurrentModel.getNewsId()) && !TextUtils.isEmpty(finalCurrentModel.getNewsJsonUrl())) {
                                                    // 自定义为跳转新闻
                                                    // 跳转首页
                                                    HomeActivity.start(SplashActivity.this);
                                                    postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 跳转新闻
                                                            NewsJumpActivity.start(SplashActivity.this, finalCurrentModel.getNewsJsonUrl());
                                                        }
                                                    }, 500);
                                                    finish();
                                                }
                                            }
                                        });
                                        // Placeholder and error drawables are null, so the image
                                        // view stays empty until the image loads and also if
                                        // loading fails.
                                        mBottomLayout.setVisibility(View.VISIBLE);
                                        Glide.with(SplashActivity.this)
                                                .load(currentModel.getSplashLink())
                                                .placeholder(null)
                                                .centerCrop()
                                                .error((Drawable) null)
                                                .into(splashImageView);
                                    } else {
                                        splashImageView.setVisibility(View.GONE);
                                        mBottomLayout.setVisibility(View.VISIBLE);
                                        // The video plays through the JZMediaExo engine and is
                                        // given the model's news id and JSON URL before it starts.
                                        splashVideoView.setUp(currentModel.getSplashLink(), currentModel.getSplashName(), Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                                        splashVideoView.setNewsInfo(currentModel.getNewsId(), currentModel.getNewsJsonUrl());
                                        splashVideoView.startVideo();
                                        splashVideoView.setVisibility(View.VISIBLE);
                                    }
                                    // Once either view is prepared the launch image is hidden and
                                    // the countdown starts; currentModel is set by now, which
                                    // initTimer's ticks rely on.
                                    mLaunchImageView.setVisibility(View.GONE);
                                    initTimer();
                                } else {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            enterMain();
                                        }
                                    }, 2000);
                                }
                            } else {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        enterMain();
                                    }
                                }, 2000);
                            }
                        } else {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enterMain();
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterMain();
                            }
                        }, 2000);
                    }
                });
    }

    /**
     * Default service channels are seeded before the request, so the table has content even when
     * the request fails; a reply with children replaces them through dealServiceChannels.
     */
    private void loadServiceNewsChannels() {
        // 初始默认频道
        GreenDBUtils.getInstance().initServiceDefaultChannels();
        // 获取服务频道
        final String url = "cms_chan/news/000003/004/000/000/000/000003004000000000000_b02bc1f2.json";
        EasyHttp.get(this)
                .api(new NewsChannelsApi(url))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().getChildren() != null
                                && result.getResult().getData().getChildren().size() > 0) {
                            // 保存到本地
                            List<NewsNavJson> newsNavJsonList = result.getResult().getData().getChildren();
                            dealServiceChannels(newsNavJsonList);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * 处理远程服务频道，保存到本地
     */
    private void dealServiceChannels(List<NewsNavJson> data) {
        // Deletes every service channel first and saves only those with isShow 1, so hidden remote
        // channels drop out of the table.
        List<ServiceNewsChannelEntity> list = new ArrayList<>();
        GreenDBUtils.getInstance().deleteAllServiceNewsChannels();
        long updateTime = System.currentTimeMillis();
        for(NewsNavJson json : data) {
            if (json.getIsShow() == 1) {
                // Sort is 999999 minus the channel's position in the full remote list, hidden ones
                // included, so earlier channels sort higher: positions 0, 2 and 3 give 999999,
                // 999997 and 999996. The top flag and link come from isRemoteChannelTop and
                // getRemoteChannelLink.
                ServiceNewsChannelEntity channelEntity = new ServiceNewsChannelEntity(json.getChannelId(), json.getChannelName(), json.getJsonUrl(),
                        1, isRemoteChannelTop(json), (999999 - data.indexOf(json)), json.getIsDefault(),
                        1, json.getTemplateType(), getRemoteChannelLink(json), updateTime);
                list.add(channelEntity);
            }
        }
        GreenDBUtils.getInstance().saveServiceChannels(list);
    }

    /**
     * 包装获取新闻栏目列表
     */
    private void loadNewsChannels() {
        // 初始默认频道
        GreenDBUtils.getInstance().initDefaultChannels();
        // 获取栏目
        final String url = "cms_chan/detail/000003/001/000/000/000/000003001000000000000_9daf34c4.json";
        // Default channels are seeded before the request so the table has content if it fails.
        EasyHttp.get(this)
                .api(new NewsChannelsApi(url))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().getChildren() != null
                                && result.getResult().getData().getChildren().size() > 0) {
                            // 保存到本地
                            List<NewsNavJson> newsNavJsonList = result.getResult().getData().getChildren();
                            // The first successful load replaces the table outright and sets
                            // channelsLoaded; later loads merge into the saved list so the user's
                            // local channel order is kept.
                            if (AppConfigUtil.getInstance().channelsLoaded()){
                                dealRemoteChannelsWithLocalOrder(newsNavJsonList);
                            } else {
                                dealRemoteChannels(newsNavJsonList);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 处理远程频道，保存到本地
     */
    private void dealRemoteChannels(List<NewsNavJson> data) {
        // Full replacement: all local channels are deleted and the visible remote ones saved with
        // sort 999999 minus their remote position, so the first remote channel sorts highest.
        List<NewsChannelEntity> list = new ArrayList<>();
        GreenDBUtils.getInstance().deleteAllLocalNewsChannels();
        long updateTime = System.currentTimeMillis();
        for(NewsNavJson json : data) {
            if (json.getIsShow() == 1) {
                NewsChannelEntity channelEntity = new NewsChannelEntity(json.getChannelId(), json.getChannelName(), json.getJsonUrl(),
                        1, isRemoteChannelTop(json), (999999 - data.indexOf(json)), json.getIsDefault(),
                        1, json.getTemplateType(), getRemoteChannelLink(json), updateTime);
                list.add(channelEntity);
            }
        }
        GreenDBUtils.getInstance().saveChannels(list);
        // From now on loadNewsChannels takes the merge path through
        // dealRemoteChannelsWithLocalOrder.
        AppConfigUtil.getInstance().setChannelsLoaded(true);
    }

    /**
     * 处理远程频道，保存到本地
     */
    private void dealRemoteChannelsWithLocalOrder(List<NewsNavJson> data) {
        // Only visible remote channels take part in the merge; their indexes in this filtered list
        // serve as insert positions below.
        List<NewsNavJson> newsChannelList = new ArrayList<>();
        for (NewsNavJson json : data) {
            if (json.getIsShow() == 1) {
                newsChannelList.add(json);
            }
        }
        List<NewsChannelEntity> localNewsChannelList = GreenDBUtils.getInstance().queryAllChannels();
        long updateTime = System.currentTimeMillis();
        // 处理远端需要更新和新增的
        for (NewsNavJson json : newsChannelList) {
            boolean isNewChannel = true;
            for (NewsChannelEntity localEntity : localNewsChannelList) {
                // A local channel with the same id is refreshed from the remote data and stamped
                // with this run's updateTime, which the deletion pass below uses to tell kept
                // channels from dropped ones.
                if (json.getChannelId() == localEntity.getChannelid()) {
                    localEntity.setStatus(1);
                    localEntity.setChannelname(json.getChannelName());
                    localEntity.setJsonUrl(json.getJsonUrl());
                    localEntity.setIsdefault(json.getIsDefault());
                    localEntity.setType(json.getTemplateType());
                    localEntity.setLink(getRemoteChannelLink(json));
                    localEntity.setIstop(isRemoteChannelTop(json));
                    localEntity.setUpdateTime(updateTime);
                    isNewChannel = false;
                    break;
                }
            }
            if (isNewChannel) {
                // The sort value given here is provisional; the final loop resets every entry's
                // sort from its list position.
                NewsChannelEntity channelEntity = new NewsChannelEntity(json.getChannelId(), json.getChannelName(), json.getJsonUrl(),
                        1, isRemoteChannelTop(json), (newsChannelList.size() - newsChannelList.indexOf(json)), json.getIsDefault(),
                        1, json.getTemplateType(), getRemoteChannelLink(json), updateTime);
                // A new channel goes to its index in the filtered remote list, or to the end when
                // that index is past the local list: with 5 local channels, a new channel at
                // remote index 2 is inserted at 2, one at index 7 is appended.
                if (newsChannelList.indexOf(json) >= localNewsChannelList.size()) {
                    // 插入到末尾
                    localNewsChannelList.add(channelEntity);
                } else {
                    // 按顺序插入
                    localNewsChannelList.add(newsChannelList.indexOf(json), channelEntity);
                }
            }
        }
        // 处理远端需要删除的
        for (NewsChannelEntity channelEntity : localNewsChannelList) {
            // Any local entry not stamped in this run was absent from the remote list, so it stays
            // in the table with status 0 instead of being deleted.
            if (channelEntity.getUpdateTime() < updateTime) {
                // 说明没有更新，标记为删除
                channelEntity.setStatus(0);
                channelEntity.setUpdateTime(updateTime);
            }
            // Sorts are renumbered from the merged order, 999999 for the first entry and one less
            // for each following one, so the saved table reflects both the local order and the
            // inserted new channels.
            channelEntity.setSort(999999 - localNewsChannelList.indexOf(channelEntity));
        }
        // 同步到本地
        GreenDBUtils.getInstance().saveChannels(localNewsChannelList);
    }

    /**
     * 包装获取民生栏目列表
     */
    private void loadMinShengChannels() {
        // 获取栏目
        final String url = "cms_chan/detail/000003/003/000/000/000/000003003000000000000_17aa6d9f.json";
        // No default set is seeded here and failures are ignored; a reply with children is saved
        // through saveMinShengChannels without an isShow filter.
        EasyHttp.get(this)
                .api(new NewsChannelsApi(url))
                .request(new HttpCallback<JYHttpData<NewsNavJson>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsNavJson> result) {
                        if (result.getResult() != null && result.getResult().getData() != null
                                && result.getResult().getData().getChildren() != null
                                && result.getResult().getData().getChildren().size() > 0) {
                            // 保存到本地
                            List<MinShengChannelEntity> list = new ArrayList<>();
                            for (NewsNavJson child : result.getResult().getData().getChildren()) {
                                // Channels with template type "outer" and a non-empty outer URL
                                // store that URL in place of jsonUrl; sort is 999 minus the
                                // channel's position, so the first child gets 999.
                                if (child.getTemplateType() != null
                                        && child.getTemplateType().equals("outer")
                                        && child.getClobs() != null
                                        && child.getClobs().getOuterUrl() != null
                                        && !TextUtils.isEmpty(child.getClobs().getOuterUrl())) {
                                    MinShengChannelEntity json = new MinShengChannelEntity(child.getChannelId(), child.getChannelName(),
                                            child.getClobs().getOuterUrl(), 999 - result.getResult().getData().getChildren().indexOf(child), child.getTemplateType());
                                    list.add(json);
                                } else {
                                    MinShengChannelEntity json = new MinShengChannelEntity(child.getChannelId(), child.getChannelName(),
                                            child.getJsonUrl(), 999 - result.getResult().getData().getChildren().indexOf(child), child.getTemplateType());
                                    list.add(json);
                                }
                            }
                            GreenDBUtils.getInstance().saveMinShengChannels(list);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * 获取登录用户信息，用于更新金云权限的token
     */
    private void refreshUserInfo() {
        // Chained: the profile is stored first, then refreshJYToken runs and reads its token from
        // JDUCUserUtil; a failed profile request skips the token refresh.
        EasyHttp.get(this)
                .api(new JDUCGetUserInfoApi())
                .request(new HttpCallback<JDUCHttpData<JDUCUserInfo>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCUserInfo> result) {
                        if (result != null) {
                            // 更新内存缓存中用户信息
                            JDUCUserUtil.getInstance().setUserInfo(result.getData());
                            // 获取第三方账号金云token
                            refreshJYToken();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 刷新第三方token
     */
    private void refreshJYToken() {
        // Sends the stored token and, when the reply has data, replaces the third-party token data
        // in JDUCUserUtil; failures keep the old data.
        EasyHttp.post(this)
                .api(new JDUCRefreshJYTokenApi()
                        .setJinYunToken(JDUCUserUtil.getInstance().getJYApiToken())
                )
                .request(new HttpCallback<JDUCHttpData<JDUCThirdTokenData>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDUCHttpData<JDUCThirdTokenData> result) {
                        if (result != null && result.getData() != null) {
                            // 更新内存缓存中用户信息
                            JDUCUserUtil.getInstance().setThirdTokenData(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The description is a comma-separated flag list; the channel is top (1) only when one token
     * equals "istop" exactly. "hot,istop" gives 1, "istop2" or " istop" with a leading space gives
     * 0, and an empty description gives 0.
     */
    private int isRemoteChannelTop(NewsNavJson json) {
        if (TextUtils.isEmpty(json.getDescription())) {
           return 0;
        }
        String dp = json.getDescription();
        String [] dps = dp.split(",");
        List<String> dpList = new ArrayList<>(dps.length);
        Collections.addAll(dpList, dps);
        return dpList.contains("istop") ? 1 : 0 ;
    }

    /**
     * Returns the outer URL from clobs, or an empty string when clobs is null or the URL is empty,
     * so entities never get a null link from here.
     */
    private String getRemoteChannelLink(NewsNavJson json) {
        if (json.getClobs() == null || TextUtils.isEmpty(json.getClobs().getOuterUrl())) {
            return "";
        } else {
            return json.getClobs().getOuterUrl();
        }
    }

    /**
     * 检查检查并保存钱包配置
     */
    private void dealUCenterWalletConfigs(JsonElement jsonElement) {
        // A missing group keeps the stored wallet buttons; a present group with no usable items
        // clears them.
        if (jsonElement == null) {
            return;
        }
        ArrayList<UCenterBtnConfigItem> btnConfigs = new ArrayList<>();
        try {
            if (jsonElement.getAsJsonObject().get("data") != null) {
                // Each item's value is a JSON string parsed into UCenterBtnGroupValue; the first
                // icon URL is used, and items lacking an icon or title are dropped. A parse
                // failure midway keeps the items collected so far.
                List<GroupData> list = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
                for (GroupData groupData : list) {
                    String value = groupData.getValue();
                    UCenterBtnGroupValue btnGroupValue = new Gson().fromJson(value, UCenterBtnGroupValue.class);
                    UCenterBtnConfigItem itemConfig = new UCenterBtnConfigItem();
                    itemConfig.setId(String.valueOf(groupData.getId()));
                    itemConfig.setTitle(btnGroupValue.getTitle().getValue());
                    itemConfig.setSort(groupData.getSort());
                    itemConfig.setSchemeType(btnGroupValue.getSchemeType().getValue());
                    itemConfig.setInappConfig(btnGroupValue.getInappConfig().getValue());
                    itemConfig.setWxappConfig(btnGroupValue.getWxappConfig().getValue());
                    itemConfig.setLinkConfig(btnGroupValue.getLinkConfig().getValue());
                    itemConfig.setNeedLogin(btnGroupValue.getNeedLogin().getValue());
                    if (btnGroupValue.getIcon().getValue() != null && !btnGroupValue.getIcon().getValue().isEmpty()) {
                        itemConfig.setIconUrl(btnGroupValue.getIcon().getValue().get(0));
                    } else {
                        itemConfig.setIconUrl("");
                    }
                    if (TextUtils.isEmpty(itemConfig.getIconUrl()) || TextUtils.isEmpty(itemConfig.getTitle())) {
                        // 无效项不存储
                        continue;
                    } else {
                        btnConfigs.add(itemConfig);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!btnConfigs.isEmpty()) {
            for (UCenterBtnConfigItem config : btnConfigs) {
                // Icons are cached by the last path segment of their URL under the ucenter folder:
                // a URL ending in /img/wallet.png is cached as ucenter/wallet.png, so two items
                // whose URLs end in the same file name share one file.
                String fileName = config.getIconUrl().split("/")[config.getIconUrl().split("/").length-1];
                File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + fileName);
                if (iconFile.exists() && iconFile.length() > 0) {
                    config.setIconLocalPath(iconFile.getAbsolutePath());
                    // The list is stored only when every item has a local icon path, so it is
                    // saved by whichever item completes the set, either here for a cached file or
                    // in a download callback below.
                    if (checkUCenterBtnConfigs(btnConfigs)) {
                        AppConfigUtil.getInstance().setUCenterWalletBtnConfigs(btnConfigs);
                    }
                } else {
                    Glide.with(this)
                            .asBitmap()
                            .load(config.getIconUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Downloaded bitmaps are written as PNG whatever their source
                                    // format; if saving fails the item gets no local path, the set
                                    // never completes and the list is not stored in this run.
                                    boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                                    if (saveSuccess) {
                                        config.setIconLocalPath(iconFile.getAbsolutePath());
                                    }
                                    if (checkUCenterBtnConfigs(btnConfigs)) {
                                        AppConfigUtil.getInstance().setUCenterWalletBtnConfigs(btnConfigs);
                                    }
                                }
                            });
                }
            }
        } else {
            // An empty result, from no data or from every item being invalid, clears the stored
            // wallet buttons.
            AppConfigUtil.getInstance().clearUCenterWalletBtnConfigs();
        }
    }

    /**
     * 保存检查并保存积分商城配置
     */
    private void dealUCenterShopConfigs(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        // Same flow as dealUCenterWalletConfigs, sharing the ucenter icon folder, but the results
        // go to the shop button settings.
        ArrayList<UCenterBtnConfigItem> btnConfigs = new ArrayList<>();
        try {
            if (jsonElement.getAsJsonObject().get("data") != null) {
                List<GroupData> list = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
                for (GroupData groupData : list) {
                    String value = groupData.getValue();
                    UCenterBtnGroupValue btnGroupValue = new Gson().fromJson(value, UCenterBtnGroupValue.class);
                    UCenterBtnConfigItem itemConfig = new UCenterBtnConfigItem();
                    itemConfig.setId(String.valueOf(groupData.getId()));
                    itemConfig.setTitle(btnGroupValue.getTitle().getValue());
                    itemConfig.setSort(groupData.getSort());
                    itemConfig.setSchemeType(btnGroupValue.getSchemeType().getValue());
                    itemConfig.setInappConfig(btnGroupValue.getInappConfig().getValue());
                    itemConfig.setWxappConfig(btnGroupValue.getWxappConfig().getValue());
                    itemConfig.setLinkConfig(btnGroupValue.getLinkConfig().getValue());
                    itemConfig.setNeedLogin(btnGroupValue.getNeedLogin().getValue());
                    if (btnGroupValue.getIcon().getValue() != null && !btnGroupValue.getIcon().getValue().isEmpty()) {
                        itemConfig.setIconUrl(btnGroupValue.getIcon().getValue().get(0));
                    } else {
                        itemConfig.setIconUrl("");
                    }
                    if (TextUtils.isEmpty(itemConfig.getIconUrl()) || TextUtils.isEmpty(itemConfig.getTitle())) {
                        // 无效项不存储
                        continue;
                    } else {
                        btnConfigs.add(itemConfig);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!btnConfigs.isEmpty()) {
            for (UCenterBtnConfigItem config : btnConfigs) {
                String fileName = config.getIconUrl().split("/")[config.getIconUrl().split("/").length-1];
                File iconFile = new File(AppApplication.getConfigPath() + "/ucenter/" + fileName);
                if (iconFile.exists() && iconFile.length() > 0) {
                    config.setIconLocalPath(iconFile.getAbsolutePath());
                    if (checkUCenterBtnConfigs(btnConfigs)) {
                        AppConfigUtil.getInstance().setUCenterShopBtnConfigs(btnConfigs);
                    }
                } else {
                    Glide.with(this)
                            .asBitmap()
                            .load(config.getIconUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                                    if (saveSuccess) {
                                        config.setIconLocalPath(iconFile.getAbsolutePath());
                                    }
                                    if (checkUCenterBtnConfigs(btnConfigs)) {
                                        AppConfigUtil.getInstance().setUCenterShopBtnConfigs(btnConfigs);
                                    }
                                }
                            });
                }
            }
        } else {
            AppConfigUtil.getInstance().clearUCenterShopBtnConfigs();
        }
    }

    /**
     * Unlike the button handlers this always stores its result, so a group without data stores an
     * empty list and a parse failure stores the items read before it. Items keep their server
     * sort, title and link without filtering.
     */
    private void dealSettingListConfigs(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        ArrayList<SettingListEntity> settingListEntities = new ArrayList<>();
        try {
            if (jsonElement.getAsJsonObject().get("data") != null) {
                List<GroupData> list = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
                for (GroupData groupData : list) {
                    String value = groupData.getValue();
                    SettingListGroupDataValue settingListGroupDataValue = new Gson().fromJson(value, SettingListGroupDataValue.class);
                    SettingListEntity settingListEntity = new SettingListEntity();
                    settingListEntity.setSort(groupData.getSort());
                    settingListEntity.setTitle(settingListGroupDataValue.getTitle().getValue());
                    settingListEntity.setLink(settingListGroupDataValue.getLink().getValue());
                    settingListEntities.add(settingListEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfigUtil.getInstance().setUCenterSettingsConfigs(settingListEntities);
    }

    /**
     * 保存检查并保存新闻专区大卡片配置
     */
    private void dealNewsGuideHeaderConfigs(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        // Items are kept even without an icon; an empty icon list is stored as an empty URL
        // string.
        ArrayList<NewsGuideHeaderConfigItem> btnConfigs = new ArrayList<>();
        try {
            if (jsonElement.getAsJsonObject().get("data") != null) {
                List<GroupData> list = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
                for (GroupData groupData : list) {
                    String value = groupData.getValue();
                    NewsGuideHeaderGroupValue headerGroupValue = new Gson().fromJson(value, NewsGuideHeaderGroupValue.class);
                    NewsGuideHeaderConfigItem itemConfig = new NewsGuideHeaderConfigItem();
                    itemConfig.setTitle(headerGroupValue.getTitle().getValue());
                    itemConfig.setSort(groupData.getSort());
                    // showMore is true only when the server value equals 1.
                    itemConfig.setShowMore(headerGroupValue.getShowMore().getValue() == 1);
                    itemConfig.setNewsGuideId(headerGroupValue.getNewsguideId().getValue());
                    itemConfig.setSchemeType(headerGroupValue.getSchemeType().getValue());
                    itemConfig.setInappConfig(headerGroupValue.getInappConfig().getValue());
                    itemConfig.setWxappConfig(headerGroupValue.getWxappConfig().getValue());
                    itemConfig.setLinkConfig(headerGroupValue.getLinkConfig().getValue());
                    itemConfig.setMoreText(headerGroupValue.getMoreText().getValue());
                    if (headerGroupValue.getIcon().getValue() != null && !headerGroupValue.getIcon().getValue().isEmpty()) {
                        itemConfig.setIconUrl(headerGroupValue.getIcon().getValue().get(0));
                    } else {
                        itemConfig.setIconUrl("");
                    }
                    btnConfigs.add(itemConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!btnConfigs.isEmpty()) {
            // The list is stored at once, before any icon is local, so readers can start with the
            // remote URLs; it is stored again once every item with an icon URL also has a local
            // file, while icon-less items never block that.
            AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(btnConfigs);
            for (NewsGuideHeaderConfigItem config : btnConfigs) {
                if (!TextUtils.isEmpty(config.getIconUrl())) {
                    String fileName = config.getIconUrl().split("/")[config.getIconUrl().split("/").length-1];
                    // News-guide icons are cached under the newsguide folder by the last segment
                    // of their URL.
                    File iconFile = new File(AppApplication.getConfigPath() + "/newsguide/" + fileName);
                    if (iconFile.exists() && iconFile.length() > 0) {
                        config.setIconLocalPath(iconFile.getAbsolutePath());
                        if (checkNewsGuideHeaderConfigs(btnConfigs)) {
                            AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(btnConfigs);
                        }
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(config.getIconUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                                        if (saveSuccess) {
                                            config.setIconLocalPath(iconFile.getAbsolutePath());
                                        }
                                        if (checkNewsGuideHeaderConfigs(btnConfigs)) {
                                            AppConfigUtil.getInstance().setNewsGuideHeaderConfigs(btnConfigs);
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            AppConfigUtil.getInstance().clearNewsGuideHeaderConfigs();
        }
    }

    /**
     * 保存首页icon配置
     */
    private void dealHomeHeaderConfigs(JsonElement jsonElement) {
        if (jsonElement == null) {
            return;
        }
        // Same two-step store as the news-guide header: saved immediately, then saved again when
        // all icons that have URLs are cached.
        ArrayList<HomeHeaderItem> btnConfigs = new ArrayList<>();
        try {
            if (jsonElement.getAsJsonObject().get("data") != null) {
                List<GroupData> list = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<List<GroupData>>(){}.getType());
                for (GroupData groupData : list) {
                    String value = groupData.getValue();
                    HomeHeaderGroupValue headerGroupValue = new Gson().fromJson(value, HomeHeaderGroupValue.class);
                    HomeHeaderItem item = new HomeHeaderItem();
                    item.setId(String.valueOf(groupData.getId()));
                    item.setTitle(headerGroupValue.getTitle().getValue());
                    item.setSort(groupData.getSort());
                    item.setPosition(headerGroupValue.getPosition().getValue());
                    item.setSchemeType(headerGroupValue.getSchemeType().getValue());
                    item.setInappConfig(headerGroupValue.getInappConfig().getValue());
                    item.setWxappConfig(headerGroupValue.getWxappConfig().getValue());
                    item.setLinkConfig(headerGroupValue.getLinkConfig().getValue());
                    item.setNeedLogin(headerGroupValue.getNeedLogin().getValue());
                    if (headerGroupValue.getIcon().getValue() != null && !headerGroupValue.getIcon().getValue().isEmpty()) {
                        item.setIconUrl(headerGroupValue.getIcon().getValue().get(0));
                    } else {
                        item.setIconUrl("");
                    }
                    btnConfigs.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!btnConfigs.isEmpty()) {
            AppConfigUtil.getInstance().setHomeHeaderConfigs(btnConfigs);
            for (HomeHeaderItem config : btnConfigs) {
                if (!TextUtils.isEmpty(config.getIconUrl())) {
                    String fileName = config.getIconUrl().split("/")[config.getIconUrl().split("/").length-1];
                    // Home header icons share the newsguide folder, so an icon whose file name
                    // matches a news-guide icon is taken from that existing file.
                    File iconFile = new File(AppApplication.getConfigPath() + "/newsguide/" + fileName);
                    if (iconFile.exists() && iconFile.length() > 0) {
                        config.setIconLocalPath(iconFile.getAbsolutePath());
                        if (checkHomeHeaderConfigs(btnConfigs)) {
                            AppConfigUtil.getInstance().setHomeHeaderConfigs(btnConfigs);
                        }
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(config.getIconUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                                        if (saveSuccess) {
                                            config.setIconLocalPath(iconFile.getAbsolutePath());
                                        }
                                        if (checkHomeHeaderConfigs(btnConfigs)) {
                                            AppConfigUtil.getInstance().setHomeHeaderConfigs(btnConfigs);
                                        }
                                    }
                                });
                    }
                }
            }
        } else {
            AppConfigUtil.getInstance().clearHomeHeaderConfigs();
        }
    }

    /**
     * Filled asynchronously by loadDouVideoNews and passed to TikTokJYActivity in enterMain; what
     * it holds at that moment depends on whether the request has finished.
     */
    ArrayList<NewsListItemJson> douVideoList;
    private void loadDouVideoNews() {
        douVideoList = new ArrayList<>();
        // Requests up to 99 items from guide 100005204, the same guide id enterMain passes to
        // TikTokJYActivity.
        EasyHttp.post(this)
                .api(new NewsGuideLoadMoreApi()
                        .setGuideId(100005204)
                        .setPageSize(99))
                .request(new HttpCallback<JYHttpData<NewsGuideJson>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideJson> result) {
                        if (result.getResult().getData() != null
                                && result.getResult().getData().getNewsList() != null
                                && result.getResult().getData().getNewsList().size() > 0) {
                            // Only items with a non-empty first video URL are kept; the result of
                            // NewsRandomUtil.randomNewsList is appended rather than assigned, so
                            // the list object referenced by douVideoList stays the same.
                            List<NewsListItemJson> filterList = checkNewsVideo(result.getResult().getData().getNewsList());
                            if (!filterList.isEmpty()) {
                                // 随机
                                ArrayList<NewsListItemJson> randomList = NewsRandomUtil.randomNewsList(filterList);
                                douVideoList.addAll(randomList);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 筛选有视频的数据
     */
    private List<NewsListItemJson> checkNewsVideo(List<NewsListItemJson> data) {
        // Keeps an item only when its first video has a non-empty URL; an exception on one item is
        // logged and that item skipped, so one bad entry does not abort the filter.
        List<NewsListItemJson> filterList = new ArrayList<>();
        for (NewsListItemJson json : data) {
            try {
                if (json.getVideos() != null && json.getVideos().size() > 0 && !TextUtils.isEmpty(json.getVideos().get(0).getUrl())) {
                    filterList.add(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filterList;
    }

    /**
     * 获取顶部背景图配置
     */
    private void loadHomeTopBg() {
        // Only the first material is used; an empty or null reply clears the stored top
        // background, while a failed request leaves it as it was.
        EasyHttp.get(this)
                .api(new HomeTopConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<List<MaterialData>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<List<MaterialData>> result) {
                        if (result != null
                                && result.getData() != null
                                && result.getData().size() > 0){
                            loadHomeTopBgToLocal(result.getData().get(0));
                        } else {
                            AppConfigUtil.getInstance().clearHomeTopBg();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取tab图标配置
     */
    private void loadHomeTabs() {
        // Both a normal and a selected icon set are required; an empty reply, or a set that is
        // missing, outside its time window or without materials, clears the tab config.
        EasyHttp.get(this)
                .api(new HomeTabConfigApi())
                .request(new HttpCallback<JDAPI2HttpData<List<HomeTabConfig>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JDAPI2HttpData<List<HomeTabConfig>> result) {
                        if (result == null
                                || result.getData() == null
                                || result.getData().size() == 0) {
                            AppConfigUtil.getInstance().clearHomeTabConfig();
                            return;
                        }
                        HomeTabConfig defaultConfig = null;
                        HomeTabConfig selectedConfig = null;
                        for (HomeTabConfig htc : result.getData()) {
                            // Entries are matched by exact title; times are epoch milliseconds
                            // turned into local date-times with exclusive bounds, and a later
                            // matching active entry overrides an earlier one.
                            if (htc.getTitle() !=  null && htc.getTitle().equals("默认图标")) {
                                LocalDateTime startLocalDateTime = LocalDateTime.fromDateFields(new Date(htc.getStartTime()));
                                LocalDateTime endLocalDateTime = LocalDateTime.fromDateFields(new Date(htc.getEndTime()));
                                if (LocalDateTime.now().isBefore(endLocalDateTime) && LocalDateTime.now().isAfter(startLocalDateTime)) {
                                    defaultConfig = htc;
                                }
                            } else if (htc.getTitle() != null && htc.getTitle().equals("选中图标")) {
                                LocalDateTime startLocalDateTime = LocalDateTime.fromDateFields(new Date(htc.getStartTime()));
                                LocalDateTime endLocalDateTime = LocalDateTime.fromDateFields(new Date(htc.getEndTime()));
                                if (LocalDateTime.now().isBefore(endLocalDateTime) && LocalDateTime.now().isAfter(startLocalDateTime)) {
                                    selectedConfig = htc;
                                }
                            }
                        }
                        if (defaultConfig != null && defaultConfig.getMaterialData() != null && defaultConfig.getMaterialData().size() > 0
                            && selectedConfig != null && selectedConfig.getMaterialData() != null && selectedConfig.getMaterialData().size() > 0) {
                            // The normal and selected sets are cached and stored separately under
                            // their type key, each once all of its own images are local.
                            loadHomeTabImageToLocal("normal", defaultConfig);
                            loadHomeTabImageToLocal("selected", selectedConfig);
                        } else {
                            AppConfigUtil.getInstance().clearHomeTabConfig();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private void loadHomeTopBgToLocal(MaterialData config) {
        // 获取新版icon
        String fileName = config.getFileUrl().split("/")[config.getFileUrl().split("/").length-1];
        // Cached in the config folder root by URL file name; after a download the config is stored
        // even if saving failed, in which case it carries no local path.
        File iconFile = new File(AppApplication.getConfigPath() + "/" + fileName);
        if (iconFile.exists() && iconFile.length() > 0) {
            config.setLocalFilePath(iconFile.getAbsolutePath());
            AppConfigUtil.getInstance().setHomeTopConfig(config);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(config.getFileUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                            if (saveSuccess) {
                                config.setLocalFilePath(iconFile.getAbsolutePath());
                            }
                            AppConfigUtil.getInstance().setHomeTopConfig(config);
                        }
                    });
        }
    }

    /**
     * Each material is cached by URL file name in the config folder root; the config is stored
     * under type only once every material has a local path, from the loop or from the last
     * download callback.
     */
    private void loadHomeTabImageToLocal(final String type, final HomeTabConfig config) {
        // 获取新版icon
        for (MaterialData md : config.getMaterialData()) {
            String fileName = md.getFileUrl().split("/")[md.getFileUrl().split("/").length-1];
            File iconFile = new File(AppApplication.getConfigPath() + "/" + fileName);
            if (iconFile.exists() && iconFile.length() > 0) {
                md.setLocalFilePath(iconFile.getAbsolutePath());
                if (checkHomeTabConfigImages(config)) {
                    AppConfigUtil.getInstance().setHomeTabConfig(type, config);
                }
            } else {
                Glide.with(this)
                        .asBitmap()
                        .load(md.getFileUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                boolean saveSuccess = ImageUtils.save(resource, iconFile, Bitmap.CompressFormat.PNG);
                                if (saveSuccess) {
                                    md.setLocalFilePath(iconFile.getAbsolutePath());
                                }
                                if (checkHomeTabConfigImages(config)) {
                                    AppConfigUtil.getInstance().setHomeTabConfig(type, config);
                                }
                            }
                        });
            }
        }
    }

    /**
     * True only when every item has a local icon path; an empty list gives true, though callers
     * only pass non-empty lists.
     */
    private boolean checkUCenterBtnConfigs(ArrayList<UCenterBtnConfigItem> configs) {
        boolean result = true;
        for (UCenterBtnConfigItem config : configs) {
            if (TextUtils.isEmpty(config.getIconLocalPath())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Items with no icon URL count as ready; only an item with a URL but no local path makes the
     * result false.
     */
    private boolean checkNewsGuideHeaderConfigs(ArrayList<NewsGuideHeaderConfigItem> configs) {
        boolean result = true;
        for (NewsGuideHeaderConfigItem config : configs) {
            if (!TextUtils.isEmpty(config.getIconUrl()) && TextUtils.isEmpty(config.getIconLocalPath())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Same rule as checkNewsGuideHeaderConfigs: only an item with an icon URL but no local path
     * makes the result false.
     */
    private boolean checkHomeHeaderConfigs(ArrayList<HomeHeaderItem> configs) {
        boolean result = true;
        for (HomeHeaderItem config : configs) {
            if (!TextUtils.isEmpty(config.getIconUrl()) && TextUtils.isEmpty(config.getIconLocalPath())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * True only when every material has a local file path.
     */
    private boolean checkHomeTabConfigImages(HomeTabConfig htc) {
        boolean result = true;
        for (MaterialData md : htc.getMaterialData()){
            if (TextUtils.isEmpty(md.getLocalFilePath())) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Creates the timer only once; the task starts immediately and repeats every 1000 ms on the
     * timer's thread, moving to the UI thread for view work. With duration 3 the ticks show 3, 2
     * and 1, and the fourth tick, about 3 seconds in, finds countingLeft 0 and calls enterMain.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Leaving is skipped while a HomeActivity is already in the stack; the
                            // count then keeps going below zero and the label keeps updating.
                            if (countingLeft <= 0 && !ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                                enterMain();
                            } else {
                                // Label rules: button only shows the button text, button plus
                                // countdown appends the seconds left, countdown only shows just
                                // the number, and with both off the text is left unchanged. An
                                // empty btnText falls back to R.string.jump_next.
                                if (currentModel.getShowBtn() == 1 && currentModel.getShowCountdown() == 0) {
                                    jumpView.setText(!TextUtils.isEmpty(currentModel.getBtnText()) ? currentModel.getBtnText() : getString(R.string.jump_next));
                                } else if (currentModel.getShowBtn() == 1 && currentModel.getShowCountdown() == 1) {
                                    jumpView.setText((!TextUtils.isEmpty(currentModel.getBtnText()) ? currentModel.getBtnText() : getString(R.string.jump_next)) + " " + countingLeft);
                                } else if (currentModel.getShowBtn() == 0 && currentModel.getShowCountdown() == 1) {
                                    jumpView.setText(countingLeft + "");
                                }
                                countingLeft--;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        EasyHttp.get(this)
                .api(new VersionCheckApi())
                .request(new HttpCallback<JDAPI2HttpData<VersionCheck>>(SplashActivity.this) {
                    @Override
                    public void onStart(Call call) {
                    }
                    @Override
                    public void onSucceed(JDAPI2HttpData<VersionCheck> result) {
                        if (result != null
                                && result.getData() != null
                                && result.getData().getData() != null
                                && result.getData().getData().size() > 0) {
                            try {
                                // Only the first entry's value is read. Version strings lose their
                                // dots before comparing with the app version code: store version
                                // 2.1.0 becomes 210, and an app with version code 205 gets
                                // needUpdateVersion true. Parse failures leave the flag false.
                                String value = result.getData().getData().get(0).getValue();
                                mVersionGroupDataValue = (new Gson()).fromJson(value, VersionGroupDataValue.class);
                                int onlineVersion = Integer.parseInt(mVersionGroupDataValue.getAndroid_store_ver().getValue().replace(".", ""));
                                int localVersion = AppUtils.getAppVersionCode();
                                if (localVersion < onlineVersion) {
                                    needUpdateVersion = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private void showUpdateDialog() {
        // A local download flag of 1 with a URL uses UpdateDialog with that file URL; otherwise
        // JDUpdateDialog points at the web download URL.
        int localDownload = Integer.parseInt(mVersionGroupDataValue.getAndroid_local_download().getValue());
        String localDownloadUrl = mVersionGroupDataValue.getAndroid_local_fileurl().getValue();
        // The minimum version loses its dots like the store version, so 2.0.0 becomes 200; a
        // version code below it makes the update forced.
        int forceCode = Integer.parseInt(mVersionGroupDataValue.getAndroid_min_ver().getValue().replace(".", ""));
        int localVersion = AppUtils.getAppVersionCode();
        if (localDownload == 1 && !TextUtils.isEmpty(localDownloadUrl)) {
            new UpdateDialog.Builder(getActivity())
                    .setVersionName(mVersionGroupDataValue.getAndroid_store_ver().getValue())
                    .setForceUpdate(localVersion < forceCode)
                    .setUpdateLog(mVersionGroupDataValue.getAndroid_update_desc().getValue())
                    .setDownloadUrl(localDownloadUrl)
                    .setCancelListaner(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling clears the flag first so enterMain proceeds to navigation
                            // instead of reopening this dialog.
                            needUpdateVersion = false;
                            enterMain();
                        }
                    })
                    .show();
        } else {
            JDUpdateDialog.Builder builder = new JDUpdateDialog.Builder(getActivity());
            builder.setVersionName(mVersionGroupDataValue.getAndroid_store_ver().getValue())
                    .setUpdateLog(mVersionGroupDataValue.getAndroid_update_desc().getValue())
                    .setForceUpdate(localVersion < forceCode)
                    .setDownloadUrl(mVersionGroupDataValue.getAndroid_download_weburl().getValue())
                    .setCancelListaner(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            needUpdateVersion = false;
                            enterMain();
                        }
                    })
                    .setOkListaner(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For a forced update, confirming finishes the splash without
                            // navigating anywhere; otherwise it clears the flag and continues like
                            // cancel.
                            if (localVersion < forceCode) {
                                finish();
                            } else {
                                needUpdateVersion = false;
                                enterMain();
                            }
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * 检查用户是否同意协议
     */
    private void checkUserAgreePrivacy() {
        // The flag is read from the default SPUtils store; without it the EULA dialog is shown and
        // its button runs the app-level init before this activity's own, in that order.
        boolean isAgreePrivacy = SPUtils.getInstance().getBoolean("agree_eula", false);
        if (!isAgreePrivacy) {
            // 第一次启动APP
            EULAUpdateDialog eulaUpdateDialog = new EULAUpdateDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppApplication.getInstance().initAfterAgreePrivacy();
                    initAfterCheckPrivacy();
                }
            });
            eulaUpdateDialog.show();
        } else {
            initAfterCheckPrivacy();
        }
    }

    /**
     * Called from the skip button, the timer, ad callbacks, delayed fallbacks, dialogs and
     * onResume; cancelling the timer first stops further ticks from calling it again.
     */
    private void enterMain() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A pending update replaces navigation with the dialog; its buttons clear the flag and
        // call back here.
        if (needUpdateVersion) {
            showUpdateDialog();
        } else {
            getPushParams();
            // First launch goes to GuideActivity; otherwise the video feed opens with the
            // prefetched list when video-after-splash is on, or HomeActivity when it is off. The
            // splash finishes in each case.
            if (isFirstLaunch) {
                GuideActivity.start(this, false);
                finish();
            } else {
                if (AppConfigUtil.getInstance().isVideoAfterSplash()) {
                    TikTokJYActivity.start(this, 100005204, douVideoList, 0, true);
                } else {
                    HomeActivity.start(this);
                }
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("ly_ad","onPause");
        // A pause while the platform ad is showing is recorded, so onClose leaves navigation to
        // onResume after a click.
        if (isShow){
            isOpenOther =true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("ly_ad","onResume");
        // After an ad click, coming back to this activity continues straight to enterMain.
        if (isclick){
            enterMain();
        }


    }

    /**
     * Empty override: back presses are ignored, so the splash cannot be dismissed before a
     * destination is chosen.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar for a full-screen splash.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务栈中的第一个 Activity
        if (!isTaskRoot()) {
            // When the task already has other activities and this start came from the launcher
            // MAIN intent, the splash finishes before the base initialisation, so the existing
            // task is shown instead of a second splash.
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    private void getPushParams() {
        String content = "";
        // The intent's data URI takes precedence; the "JMessageExtra" extra is read only when the
        // URI is absent or empty. The content is parsed leniently as a JSON object, and non-JSON
        // or non-object content is caught and logged.
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                JsonReader reader = new JsonReader(new StringReader(content));
                reader.setLenient(true);
                JsonElement jsonElement = new JsonParser().parse(reader);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        if (splashVideoView != null) {
            // Players are released only when this splash view is the global current Jzvd, so a
            // player started elsewhere is left alone.
            if (splashVideoView == Jzvd.CURRENT_JZVD) {
                Jzvd.releaseAllVideos();
            }
        }
        // The ad loader and any running timer are released before the base teardown.
        if (splash !=  null){
            splash.destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
