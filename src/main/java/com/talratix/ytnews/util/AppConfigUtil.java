/*
 * Keeps app-wide settings in one private SharedPreferences file: a device id, fixed service
 * addresses, theme flags, splash and short-video choices, and remote layout configs for the home
 * page, news guides and user center. A lazily created singleton sends every stored read and write
 * through sp(), so all accessors share that one file. Small helpers write with apply() and turn
 * objects and lists into JSON with a single Gson instance. JSON getters go through getObject,
 * which yields null when the key is missing, empty or unparsable, so callers must handle null
 * until the matching setter has run. Clear methods remove keys so that the getters' defaults come
 * back.
 */
package com.talratix.ytnews.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeHeaderItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.HomeTopMenuConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.NewsGuideHeaderConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.ServiceTopMenuConfigItem;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SettingListEntity;
import com.talratix.ytnews.http.jdhttp.model.groupdata.SplashAdConfig;
import com.talratix.ytnews.http.jdhttp.model.groupdata.UCenterBtnConfigItem;
import com.talratix.ytnews.http.jdhttp.model.home.HomeTabConfig;
import com.talratix.ytnews.http.jdhttp.model.home.MaterialData;
import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 应用配置：设备标识、服务地址，以及启动页从远程拉取的各项配置（开屏广告、主题、首页底部/顶部、
 * 用户中心钱包/商城按钮、设置列表等），保存在 SharedPreferences 中，对象和列表以 JSON 保存。
 */
public class AppConfigUtil {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppConfigUtil sInstance = null;

    /**
     * Name of the private preferences file that holds every key below.
     */
    private static final String SP_NAME = "ytrm_app_config";

    /** 用户中心、支付服务的地址 */
    private static final String UCENTER_URL = "https://ucenter.example/";
    /**
     * isUrlCanShare matches page addresses against these two prefixes, so changing either one also
     * changes which pages can be shared.
     */
    private static final String PAY_URL = "https://pay.example/";

    /**
     * Keys in the preferences file. Renaming a key leaves values saved under the old text unread,
     * and the getter then falls back to its default.
     */
    private static final String KEY_UUID = "uuid";
    private static final String KEY_APP_THEME = "app_theme";
    private static final String KEY_GRAY_PLAN = "gray_plan";
    private static final String KEY_SPLASH_AD_CONFIG = "splash_ad_config";
    private static final String KEY_PLATFORM_AD_ENABLE = "platform_ad_enable";
    private static final String KEY_VIDEO_AFTER_SPLASH = "video_after_splash";
    private static final String KEY_VIDEO_AFTER_SPLASH_NO_ALERT = "video_after_splash_no_alert";
    private static final String KEY_VIDEO_AFTER_SPLASH_NEXT_TIME = "video_after_splash_next_time";
    private static final String KEY_VIDEO_SHARE_GUIDE_MASK = "video_share_guide_mask";
    private static final String KEY_CHANNELS_LOADED = "channels_loaded";
    /**
     * A prefix rather than a full key: setHomeTabConfig appends the tab type, so "normal" is
     * stored under home_tab_config_normal.
     */
    private static final String KEY_HOME_TAB_CONFIG = "home_tab_config_";
    private static final String KEY_HOME_TOP_CONFIG = "home_top_config";
    private static final String KEY_HOME_HEADER_CONFIGS = "home_header_configs";
    private static final String KEY_HOME_TOP_MENU_CONFIGS = "home_top_menu_configs";
    private static final String KEY_SERVICE_TOP_MENU_CONFIGS = "service_top_menu_configs";
    private static final String KEY_NEWS_GUIDE_HEADER_CONFIGS = "news_guide_header_configs";
    private static final String KEY_UCENTER_WALLET_ENABLE = "ucenter_wallet_enable";
    private static final String KEY_UCENTER_WALLET_TITLE = "ucenter_wallet_title";
    private static final String KEY_UCENTER_WALLET_BTN_CONFIGS = "ucenter_wallet_btn_configs";
    private static final String KEY_UCENTER_SHOP_ENABLE = "ucenter_shop_enable";
    private static final String KEY_UCENTER_SHOP_TITLE = "ucenter_shop_title";
    private static final String KEY_UCENTER_SHOP_BTN_CONFIGS = "ucenter_shop_btn_configs";
    private static final String KEY_UCENTER_SETTINGS_CONFIGS = "ucenter_settings_configs";
    private static final String KEY_INNER_APP_CONFIGS = "inner_app_configs";

    /**
     * Suffixes for the home tab key. Only these two are read back by the getters and removed by
     * clearHomeTabConfig.
     */
    private static final String HOME_TAB_NORMAL = "normal";
    private static final String HOME_TAB_SELECTED = "selected";

    /**
     * The one Gson instance used by putObject and getObject for every JSON value.
     */
    private final Gson mGson = new Gson();

    public static AppConfigUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, keeps two racing threads from both creating an instance.
        if (sInstance == null) {
            synchronized (AppConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new AppConfigUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Looks the file up through the application context on every call instead of caching it, so
     * every stored value depends on AppApplication.getInstance() being available.
     */
    private SharedPreferences sp() {
        return AppApplication.getInstance().getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read through
        // sp() right afterwards already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private void remove(String key) {
        sp().edit().remove(key).apply();
    }

    private void putObject(String key, Object value) {
        putString(key, mGson.toJson(value));
    }

    /**
     * Returns null for a missing or empty key and for JSON that fails to parse, logging the error
     * in that case. The result is cast to whatever T the caller expects, so the Type given must
     * match what the setter stored.
     */
    private <T> T getObject(String key, Type type) {
        String json = sp().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String today() {
        // A new formatter is built on each call. The text uses the device's default time zone, so
        // it changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /* ---------------- 设备与服务地址 ---------------- */

    /**
     * 设备唯一标识：第一次取时生成并保存
     */
    public String getUUID() {
        String uuid = sp().getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            // Thirty-two hex characters: a random UUID with its four hyphens removed.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // commit() writes synchronously, so the id is on disk before it is returned. Later
            // calls read it back instead of generating a new one.
            sp().edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    public String getUCenterUrl() {
        return UCENTER_URL;
    }

    public String getPayUrl() {
        return PAY_URL;
    }

    /**
     * 发送短信验证码前是否走阿里云滑块验证（未接入，直接发送）
     */
    public boolean useAliVerify() {
        return false;
    }

    /**
     * 支付和用户中心页面带有用户凭据，不提供分享
     */
    public boolean isUrlCanShare(String url) {
        // Null or empty addresses are never shareable.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Prefix match: any address that begins with the pay or user center address, including one
        // with a path after it, is blocked. Every other address can be shared.
        return !url.startsWith(getPayUrl()) && !url.startsWith(getUCenterUrl());
    }

    /* ---------------- 主题 ---------------- */

    /**
     * 0：A版（默认），1：B版（红色）
     */
    public int getAppTheme() {
        // Any other stored number is returned unchanged; only 0 and 1 carry the meanings noted
        // above.
        return sp().getInt(KEY_APP_THEME, 0);
    }

    public void setAppThemePlan(int theme) {
        // Written with putInt directly, because there is no int helper.
        sp().edit().putInt(KEY_APP_THEME, theme).apply();
    }

    public void setGrayPlan(boolean gray) {
        putBoolean(KEY_GRAY_PLAN, gray);
    }

    public boolean isGrayPlan() {
        return sp().getBoolean(KEY_GRAY_PLAN, false);
    }

    public void clearThemePlan() {
        // Removes both flags in one edit, after which getAppTheme returns 0 and isGrayPlan returns
        // false.
        sp().edit().remove(KEY_APP_THEME).remove(KEY_GRAY_PLAN).apply();
    }

    /* ---------------- 开屏 ---------------- */

    public SplashAdConfig getSplashAdConfig() {
        // Null until setSplashAdConfig has stored a value, and null again after
        // clearSplashAdConfig.
        return getObject(KEY_SPLASH_AD_CONFIG, SplashAdConfig.class);
    }

    public void setSplashAdConfig(SplashAdConfig config) {
        putObject(KEY_SPLASH_AD_CONFIG, config);
    }

    public void clearSplashAdConfig() {
        remove(KEY_SPLASH_AD_CONFIG);
    }

    /**
     * 设置中的“平台广告”开关，默认打开
     */
    public boolean isPlatfromAdEnable() {
        // True when nothing is stored, so platform ads stay on until false is saved.
        return sp().getBoolean(KEY_PLATFORM_AD_ENABLE, true);
    }

    public void setPlatfromAdEnable(boolean enable) {
        putBoolean(KEY_PLATFORM_AD_ENABLE, enable);
    }

    /**
     * 开屏后先进入短视频
     */
    public boolean isVideoAfterSplash() {
        return sp().getBoolean(KEY_VIDEO_AFTER_SPLASH, false);
    }

    public void setVideoAfterSplash(boolean videoAfterSplash) {
        putBoolean(KEY_VIDEO_AFTER_SPLASH, videoAfterSplash);
    }

    /**
     * 关闭短视频时不再询问
     */
    public boolean getVideoAfterSplashNoAlert() {
        return sp().getBoolean(KEY_VIDEO_AFTER_SPLASH_NO_ALERT, false);
    }

    public void setVideoAfterSplashNoAlert(boolean noAlert) {
        putBoolean(KEY_VIDEO_AFTER_SPLASH_NO_ALERT, noAlert);
    }

    /**
     * 记下今天选了“下次再说”
     */
    public void setVideoAfterSplashNextTime() {
        // Stores today's date text. isTodayHasClickedNextTime compares against it, so the choice
        // lasts only until the date changes.
        putString(KEY_VIDEO_AFTER_SPLASH_NEXT_TIME, today());
    }

    public void clearVideoAfterSplashNextTime() {
        remove(KEY_VIDEO_AFTER_SPLASH_NEXT_TIME);
    }

    public boolean isTodayHasClickedNextTime() {
        // today() is the receiver, so a missing stored value (null) compares as false instead of
        // throwing.
        return today().equals(sp().getString(KEY_VIDEO_AFTER_SPLASH_NEXT_TIME, null));
    }

    public boolean needShowVideoShareGuideMask() {
        // Defaults to true, so the guide mask shows until something stores false.
        return sp().getBoolean(KEY_VIDEO_SHARE_GUIDE_MASK, true);
    }

    public void setNeedShowVideoShareGuideMask(boolean need) {
        putBoolean(KEY_VIDEO_SHARE_GUIDE_MASK, need);
    }

    /**
     * 新闻频道是否已从服务端加载过（之后合并时保留本地排序）
     */
    public boolean channelsLoaded() {
        return sp().getBoolean(KEY_CHANNELS_LOADED, false);
    }

    public void setChannelsLoaded(boolean loaded) {
        putBoolean(KEY_CHANNELS_LOADED, loaded);
    }

    /* ---------------- 首页 ---------------- */

    /**
     * @param type "normal" 默认图标，"selected" 选中图标
     */
    public void setHomeTabConfig(String type, HomeTabConfig config) {
        // The type is appended to the key without checking. Only "normal" and "selected" are read
        // back by the getters below.
        putObject(KEY_HOME_TAB_CONFIG + type, config);
    }

    public HomeTabConfig getNormalHomeTabConfig() {
        return getObject(KEY_HOME_TAB_CONFIG + HOME_TAB_NORMAL, HomeTabConfig.class);
    }

    public HomeTabConfig getSelectedHomeTabConfig() {
        return getObject(KEY_HOME_TAB_CONFIG + HOME_TAB_SELECTED, HomeTabConfig.class);
    }

    public void clearHomeTabConfig() {
        // Removes both tab icon configs in one edit, after which both getters return null.
        sp().edit().remove(KEY_HOME_TAB_CONFIG + HOME_TAB_NORMAL)
                .remove(KEY_HOME_TAB_CONFIG + HOME_TAB_SELECTED).apply();
    }

    public MaterialData getHomeTopConfig() {
        return getObject(KEY_HOME_TOP_CONFIG, MaterialData.class);
    }

    public void setHomeTopConfig(MaterialData config) {
        putObject(KEY_HOME_TOP_CONFIG, config);
    }

    public void clearHomeTopBg() {
        // Removes the whole stored MaterialData under the top config key, after which
        // getHomeTopConfig returns null.
        remove(KEY_HOME_TOP_CONFIG);
    }

    public void setHomeHeaderConfigs(List<HomeHeaderItem> configs) {
        // Items for every position are stored together as one JSON list; getHomeHeaderConfigs
        // splits them by position when reading.
        putObject(KEY_HOME_HEADER_CONFIGS, configs);
    }

    /**
     * @param position 1 顶部左侧，2 顶部右侧
     */
    public List<HomeHeaderItem> getHomeHeaderConfigs(int position) {
        // The TypeToken keeps the element type, so Gson builds HomeHeaderItem objects rather than
        // generic maps.
        List<HomeHeaderItem> all = getObject(KEY_HOME_HEADER_CONFIGS, new TypeToken<List<HomeHeaderItem>>(){}.getType());
        // Always returns a list, empty when nothing is stored, parsing fails or no item matches.
        // For example, stored items at positions 1, 2 and 1, asked for position 1, give the first
        // and third items in stored order.
        List<HomeHeaderItem> list = new ArrayList<>();
        if (all != null) {
            for (HomeHeaderItem item : all) {
                if (item.getPosition() == position) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public void clearHomeHeaderConfigs() {
        remove(KEY_HOME_HEADER_CONFIGS);
    }

    public List<HomeTopMenuConfigItem> getHomeTopMenuConfigs() {
        // Unlike the header getter, this returns null rather than an empty list when nothing is
        // stored.
        return getObject(KEY_HOME_TOP_MENU_CONFIGS, new TypeToken<List<HomeTopMenuConfigItem>>(){}.getType());
    }

    public void setHomeTopMenuConfigs(List<HomeTopMenuConfigItem> configs) {
        putObject(KEY_HOME_TOP_MENU_CONFIGS, configs);
    }

    public void clearHomeTopMenuConfigs() {
        remove(KEY_HOME_TOP_MENU_CONFIGS);
    }

    public List<ServiceTopMenuConfigItem> getServiceTopMenuConfigs() {
        return getObject(KEY_SERVICE_TOP_MENU_CONFIGS, new TypeToken<List<ServiceTopMenuConfigItem>>(){}.getType());
    }

    public void setServiceTopMenuConfigs(List<ServiceTopMenuConfigItem> configs) {
        putObject(KEY_SERVICE_TOP_MENU_CONFIGS, configs);
    }

    public void clearServiceTopMenuConfigs() {
        remove(KEY_SERVICE_TOP_MENU_CONFIGS);
    }

    /* ---------------- 新闻专区大卡片 ---------------- */

    public void setNewsGuideHeaderConfigs(List<NewsGuideHeaderConfigItem> configs) {
        putObject(KEY_NEWS_GUIDE_HEADER_CONFIGS, configs);
    }

    /**
     * 取某个专区（guideId）的卡片头配置，没有时为 null
     */
    public NewsGuideHeaderConfigItem getNewsGuideHeaderConfig(String guideId) {
        // Parses the whole stored list on every call and returns the first item whose guide id
        // matches.
        List<NewsGuideHeaderConfigItem> all = getObject(KEY_NEWS_GUIDE_HEADER_CONFIGS, new TypeToken<List<NewsGuideHeaderConfigItem>>(){}.getType());
        // Null results from three cases: no stored list, a null guideId, or no matching item.
        if (all == null || guideId == null) {
            return null;
        }
        for (NewsGuideHeaderConfigItem item : all) {
            // Calling equals on guideId keeps an item with a null id from throwing.
            if (guideId.equals(item.getNewsGuideId())) {
                return item;
            }
        }
        return null;
    }

    public void clearNewsGuideHeaderConfigs() {
        remove(KEY_NEWS_GUIDE_HEADER_CONFIGS);
    }

    /* ---------------- 用户中心 ---------------- */

    public boolean isUCenterWalletEnable() {
        // The wallet and shop sections both default to off until a stored true turns them on.
        return sp().getBoolean(KEY_UCENTER_WALLET_ENABLE, false);
    }

    public void setUCenterWalletEnable(boolean enable) {
        putBoolean(KEY_UCENTER_WALLET_ENABLE, enable);
    }

    public String getUCenterWalletLayoutTitle() {
        // Null when no title has been stored.
        return sp().getString(KEY_UCENTER_WALLET_TITLE, null);
    }

    public void setUCenterWalletLayoutTitle(String title) {
        putString(KEY_UCENTER_WALLET_TITLE, title);
    }

    public List<UCenterBtnConfigItem> getUCenterWalletBtnConfigs() {
        // Wallet and shop buttons share one item type but are kept under separate keys.
        return getObject(KEY_UCENTER_WALLET_BTN_CONFIGS, new TypeToken<List<UCenterBtnConfigItem>>(){}.getType());
    }

    public void setUCenterWalletBtnConfigs(List<UCenterBtnConfigItem> configs) {
        putObject(KEY_UCENTER_WALLET_BTN_CONFIGS, configs);
    }

    public void clearUCenterWalletBtnConfigs() {
        remove(KEY_UCENTER_WALLET_BTN_CONFIGS);
    }

    public boolean isUCenterShopEnable() {
        return sp().getBoolean(KEY_UCENTER_SHOP_ENABLE, false);
    }

    public void setUCenterShopEnable(boolean enable) {
        putBoolean(KEY_UCENTER_SHOP_ENABLE, enable);
    }

    public String getUCenterShopLayoutTitle() {
        return sp().getString(KEY_UCENTER_SHOP_TITLE, null);
    }

    public void setUCenterShopLayoutTitle(String title) {
        putString(KEY_UCENTER_SHOP_TITLE, title);
    }

    public List<UCenterBtnConfigItem> getUCenterShopBtnConfigs() {
        return getObject(KEY_UCENTER_SHOP_BTN_CONFIGS, new TypeToken<List<UCenterBtnConfigItem>>(){}.getType());
    }

    public void setUCenterShopBtnConfigs(List<UCenterBtnConfigItem> configs) {
        putObject(KEY_UCENTER_SHOP_BTN_CONFIGS, configs);
    }

    public void clearUCenterShopBtnConfigs() {
        remove(KEY_UCENTER_SHOP_BTN_CONFIGS);
    }

    public List<SettingListEntity> getUCenterSettingsConfigs() {
        // Nothing in this class removes this key or the inner app key; they change only when their
        // setters overwrite them.
        return getObject(KEY_UCENTER_SETTINGS_CONFIGS, new TypeToken<List<SettingListEntity>>(){}.getType());
    }

    public void setUCenterSettingsConfigs(List<SettingListEntity> configs) {
        putObject(KEY_UCENTER_SETTINGS_CONFIGS, configs);
    }

    public List<JDUCServiceApp> getInnerAppConfigs() {
        // Null when nothing is stored or when the JSON no longer parses as a JDUCServiceApp list.
        return getObject(KEY_INNER_APP_CONFIGS, new TypeToken<List<JDUCServiceApp>>(){}.getType());
    }

    public void setInnerAppConfigs(List<JDUCServiceApp> configs) {
        putObject(KEY_INNER_APP_CONFIGS, configs);
    }
}
