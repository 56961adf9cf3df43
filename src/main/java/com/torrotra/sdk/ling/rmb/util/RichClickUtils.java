/*
 * Turns an ad click into tracking requests and a user action. handleClick fills touch position,
 * timestamps, density, bidding flag, auction id and price macros into six URL lists and the click
 * URL. It then branches on actionType to a browser, the in-app ad page, a deep link, a click
 * request whose response names a destination, or an APK download. The lists are rewritten in
 * place, so the filled values travel on to openDeepLink, runAdAction and the install listener that
 * later sends the completion trackers. Static fields are shared across clicks: one flag guards the
 * single package-change receiver registration and another lets completion trackers fire at most
 * once per download click. reportShowEvent and reportEventWithParams fill the same macros with
 * their own rules for missing values, and loadConfig may replace apiBaseUrl from a local file.
 */
package com.torrotra.sdk.ling.rmb.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rmb.common.RichFileProviderListener;
import com.torrotra.sdk.ling.rmb.download.DownloadManager;
import com.torrotra.sdk.ling.rmb.entity.AdRequest.AdConfig;
import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;
import com.torrotra.sdk.ling.rmb.entity.AdResponse2;
import com.torrotra.sdk.ling.rmb.entity.AdResponse2.ClickData;
import com.torrotra.sdk.ling.rmb.entity.ConfigInfo;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.RichAdActivity;
import com.torrotra.sdk.ling.rmb.helper.listener.SimpleAdListener;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling helpers: fills touch, time and price macros into tracking URLs,
 * reports them and opens the ad's target (browser, ad page, deep link or APK download).
 */
public final class RichClickUtils
{
    public static boolean enabled = false;
    public static String baseText = "";
    public static String dataSource = "";
    public static String appName;
    public static String packageName;
    public static String clickUrl;
    public static AdConfig adConfig;
    /**
     * Set after the package-change receiver is registered on the application, so later download
     * clicks reuse that registration instead of registering the same receiver again.
     */
    public static boolean receiverRegistered = false;
    /**
     * Reset to false by each download click and set true by the first package event after it, so
     * completion trackers are sent at most once per click.
     */
    public static boolean installFinished = false;
    /**
     * Path of a downloaded APK whose package matches the clicked ad, stored just before the type 3
     * dialog is shown for it.
     */
    public static String installApkPath;
    /**
     * Default API root; loadConfig overwrites it only when the local config file gives a non-empty
     * baseUrl.
     */
    public static String apiBaseUrl = "https://api.adnetwork.example/sdk/rtb/v3";
    /**
     * Most recent dialog created by showDialog; each call overwrites it.
     */
    public static DownloadCheckDialog activeDialog;


    /**
     * Starts the system installer on the APK at filePath. The intent is started on both Android
     * version branches, and only this method's provider lookup is guarded by a catch.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //防止需要启动activity而非context的情况

// 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                // The provider class is loaded by name and cast to RichFileProviderListener, which
                // maps the file to a content URI under the host package name plus a fixed suffix;
                // if loading or mapping throws, the intent is left without data.
                RichFileProviderListener fileProviderListener = (RichFileProviderListener) Class.forName("com.torrotra.sdk.ling.rmb.helper.HxadLingFileProvider").newInstance();
                Uri fileUri = fileProviderListener.getUriFile(context, context.getPackageName() + ".richmob.fileprovider", new File(filePath));
                // Lets the installer read the content URI; without this grant it can't open the
                // file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");


            } catch (Throwable e) {
            }


        } else {
            // Before Android N a plain file URI is accepted, so neither the provider nor a
            // permission grant is needed.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

    }
    //点击事件
    public static void handleClick(final String appPackage, String deepLink, String rawClickUrl, final Context context, int actionType,
                                   float downX, float downY, float upX, float upY, float absDownX, float absDownY, float absUpX, float absUpY,
                                   float width, float height, long downTime, long upTime,
                                   List<String> startUrls, List<String> finishUrls, List<String> installUrls, final List<String> completeUrls,
                                   List<String> clickTracks, List<String> fallbackTracks, List<String> openTracks, List<String> installTracks,
                                   List<String> startTracks, final List<String> installCompleteUrls,
                                   boolean isBidding, int price, boolean skipTracking, String auctionId, final AdData adData) {
        // All click handling runs in this try. Any exception ends the click silently, keeping
        // whatever trackers and actions already ran. Examples are a null rawClickUrl or a tracking
        // list that can't be cleared. The order is: build each macro value once, rewrite the
        // lists, fill targetUrl, then branch on actionType.
        try {
            // Coordinates are truncated toward zero before formatting, e.g. 123.9f becomes "123"
            // and -0.5f becomes "0".
            String dx = String.valueOf((int) downX);
            String dy = String.valueOf((int) downY);
            String ux = String.valueOf((int) upX);
            String uy = String.valueOf((int) upY);
            String adx = String.valueOf((int) absDownX);
            String ady = String.valueOf((int) absDownY);
            String aux = String.valueOf((int) absUpX);
            String auy = String.valueOf((int) absUpY);
            // Only the absolute positions get dp forms, through pxToDp, which rounds to the
            // nearest dp; the relative down and up positions have none.
            String dpDx = String.valueOf(pxToDp(absDownX));
            String dpDy = String.valueOf(pxToDp(absDownY));
            String dpUx = String.valueOf(pxToDp(absUpX));
            String dpUy = String.valueOf(pxToDp(absUpY));
            String w = String.valueOf((int) width);
            String h = String.valueOf((int) height);
            // Times are written in milliseconds as given; the _SE forms are whole seconds by
            // integer division, e.g. 98765 becomes "98".
            String dtVal = String.valueOf(downTime);
            String utVal = String.valueOf(upTime);
            String dtSe = String.valueOf(downTime / 1000L);
            String utSe = String.valueOf(upTime / 1000L);
            String dpW = String.valueOf(pxToDp(width));
            String dpH = String.valueOf(pxToDp(height));
            // Null or empty lists are skipped. Each other list is rebuilt entry by entry with the
            // same chain of substitutions.
            if (!ListUtils.isEmpty(startUrls)) {
                List<String> replaced = new ArrayList<>();
                for (String url : startUrls) {
                    // replaceAll treats each token as a regex and each value as a replacement
                    // string. The tokens hold only letters and underscores, so they match
                    // literally. No token occurs inside another, because prefixed forms such as
                    // __ABS_DOWN_X__ have a single underscore before the shared part, so the order
                    // of the chain doesn't change the result. __SLD__ becomes "0" for bidding and
                    // "2" otherwise, and a null auctionId becomes empty.
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                // clear followed by addAll keeps the caller's list object, so every holder of that
                // list sees the filled URLs; a list that rejects clear throws here and the outer
                // catch ends the click.
                startUrls.clear();
                startUrls.addAll(replaced);
            }
            if (!ListUtils.isEmpty(finishUrls)) {
                List<String> replaced = new ArrayList<>();
                for (String url : finishUrls) {
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                finishUrls.clear();
                finishUrls.addAll(replaced);
            }
            if (!ListUtils.isEmpty(installUrls)) {
                List<String> replaced = new ArrayList<>();
                for (String url : installUrls) {
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                installUrls.clear();
                installUrls.addAll(replaced);
            }
            // completeUrls and installCompleteUrls are final because the install listener below
            // captures them and sends them after an install; filling them now means that later
            // send carries this click's values.
            if (!ListUtils.isEmpty(completeUrls)) {
                List<String> replaced = new ArrayList<>();
                for (String url : completeUrls) {
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                completeUrls.clear();
                completeUrls.addAll(replaced);
            }
            if (!ListUtils.isEmpty(installCompleteUrls)) {
                List<String> replaced = new ArrayList<>();
                for (String url : installCompleteUrls) {
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                installCompleteUrls.clear();
                installCompleteUrls.addAll(replaced);
            }
            // openTracks becomes the success list of openDeepLink, so its macros are filled before
            // any deep link is tried; clickTracks, fallbackTracks, installTracks and startTracks
            // are passed on unfilled.
            if (!ListUtils.isEmpty(openTracks)) {
                List<String> replaced = new ArrayList<>();
                for (String url : openTracks) {
                    replaced.add(url.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBidding ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price)));
                }
                openTracks.clear();
                openTracks.addAll(replaced);
            }
            // targetUrl is what the browser, ad page, download or click request receives.
            String targetUrl = rawClickUrl.replaceAll("__DOWN_X__", dx).replaceAll("__DOWN_Y__", dy)
                    .replaceAll("__UP_X__", ux).replaceAll("__UP_Y__", uy)
                    .replaceAll("__ABS_DOWN_X__", adx).replaceAll("__ABS_DOWN_Y__", ady)
                    .replaceAll("__ABS_UP_X__", aux).replaceAll("__ABS_UP_Y__", auy)
                    .replaceAll("__TS_END__", utVal).replaceAll("__TS_START__", dtVal)
                    .replaceAll("__TS_START_SE__", dtSe).replaceAll("__TIME_END_SE__", utSe)
                    .replaceAll("__WIDTH__", w).replaceAll("__HEIGHT__", h)
                    .replaceAll("__DP_DOWN_X__", dpDx).replaceAll("__DP_DOWN_Y__", dpDy)
                    .replaceAll("__DP_UP_X__", dpUx).replaceAll("__DP_UP_Y__", dpUy)
                    .replaceAll("__DP_WIDTH__", dpW).replaceAll("__DP_HEIGHT__", dpH)
                    .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                    .replaceAll("__SLD__", isBidding ? "0" : "2")
                    .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                    .replaceAll("__PRICE__", String.valueOf(price));
            // Types 1 and 2 go to the last branch, 3 to the middle one and 4 to the innermost. Any
            // other value returns after the lists were filled, with no tracker sent. Each branch
            // that finds a non-empty deepLink falls through to the openDeepLink call at the end,
            // so that call only ever gets a non-empty link.
            if (actionType != 1 && actionType != 2) {
                if (actionType != 3) {
                    if (actionType != 4) {
                        return;
                    }
                    if (TextUtils.isEmpty(deepLink)) {
                        // Type 4 without a deep link requests the filled click URL itself and
                        // reads a destination link from the response.
                        HttpRequester.get(targetUrl, new HttpCallback2() {
                            @Override
                            public final void onSuccess(Object o) {
                                String response = (String) o;
                                AdResponse2 clickResponse = null;
                                try {
                                    // A response that fails to parse leaves clickResponse null and
                                    // nothing further happens.
                                    clickResponse = ResponseParser.parseClickResponse(response);
                                } catch (Throwable e) {
                                }
                                // Only a response with code 0 and a data block holding a non-empty
                                // dstLink goes on.
                                if (clickResponse != null && clickResponse.code == 0) {
                                    ClickData clickData = clickResponse.data;
                                    if (clickData != null) {
                                        String dstLink = clickData.dstLink;
                                        if (!TextUtils.isEmpty(dstLink)) {
                                            // The logged link has __CLICKID__ replaced
                                            // case-insensitively by the click id from the same
                                            // response, so __clickid__ also matches.
                                            AdLogger.log("clickEvent",
                                                    "dstlink_url   " + dstLink.replaceAll("(?i)__CLICKID__", clickResponse.data.clickId));
                                            Context downloadContext = context;
                                            ClickDownloadListener downloadListener = new ClickDownloadListener(this, clickResponse);
                                            new WeakReference<>(downloadListener);
                                            DownloadDirectories instance = DownloadDirectories.getInstance();
                                            instance.createDirectories(downloadContext);
                                            instance.getFileDir().getAbsolutePath();
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onError(String error) {
                            }
                        });
                        return;
                    }
                } else {
                    // Type 3 is the download path; with a deep link all of it is skipped and the
                    // click falls through to openDeepLink.
                    AdLogger.log("clickEvent", "\u4e0b\u8f09--" + appPackage);
                    if (TextUtils.isEmpty(deepLink)) {
                        boolean dialogShown = false;
                        // Cleared before the new listener is attached so the first package event
                        // after this click can send the completion trackers.
                        RichClickUtils.installFinished = false;
                        {
                            try {
                                // The manager is a lazily created shared instance; it is also the
                                // broadcast receiver registered below.
                                if (DownloadManager.instance == null) {
                                    DownloadManager.instance = new DownloadManager();
                                }
                                DownloadManager downloadManager = DownloadManager.instance;
                                // The listener is replaced on every download click, so a package
                                // event is checked only against the latest click's package name
                                // and completion lists.
                                downloadManager.listener = new DownloadManager.DownloadListener() {
                                    @Override
                                    public final void onComplete(String installedPackage) {
                                        // Trackers go out when completion wasn't yet reported for
                                        // this click, completeUrls is non-empty, and either
                                        // appPackage is empty or one package name contains the
                                        // other; e.g. appPackage "com.a.b" and event package
                                        // "com.a" match through contains. installFinished is then
                                        // set whether or not anything was sent.
                                        if (!RichClickUtils.installFinished && !ListUtils.isEmpty(completeUrls) && (TextUtils.isEmpty(appPackage)
                                                || !TextUtils.isEmpty(appPackage) && appPackage.contains(installedPackage) || installedPackage.contains(appPackage))) {
                                            RichClickUtils.sendTrackingUrls(completeUrls);
                                            RichClickUtils.sendTrackingUrls(installCompleteUrls);
                                        }
                                        RichClickUtils.installFinished = true;
                                    }
                                };
                                // PACKAGE_ADDED and PACKAGE_REMOVED broadcasts carry a package:
                                // data URI, so the filter needs the package scheme to match them.
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                                intentFilter.addDataScheme("package");
                                // Registered on the application, not on context, so the
                                // registration doesn't depend on the clicked screen; the flag
                                // keeps a later click from registering it twice.
                                if (!receiverRegistered) {
                                    RichMobSdk.application.registerReceiver(downloadManager, intentFilter);
                                    RichClickUtils.receiverRegistered = true;
                                }
                            } catch (Throwable e) {
                                // A failure while preparing the manager is logged and the click
                                // still goes on to the install checks.
                                AdLogger.log("clickEvent", "downLoadUtils--e" + e.toString());
                            }
                        }
                        String logMessage;
                        // With a package name the code checks first for an installed app, then for
                        // a matching APK on disk; without one it downloads straight away.
                        if (!TextUtils.isEmpty(appPackage)) {
                            // If the app is installed, its launcher activity is started, and the
                            // click ends here even when the app has no launch intent.
                            if (RichUtils.isInstallApp(context, appPackage)) {
                                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(appPackage);
                                if (launchIntentForPackage != null) {
                                    AdLogger.log("clickEvent", "\u5df2\u4e0b\u8f09\uff0c\u559a\u8d77");
                                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(launchIntentForPackage);
                                }
                                return;
                            }
                            // Creates the download directories if needed, then lists the files in
                            // the download directory.
                            DownloadDirectories instance = DownloadDirectories.getInstance();
                            instance.createDirectories(context);
                            String absolutePath = instance.getFileDir().getAbsolutePath();
                            AdLogger.log("clickEvent", "\u672a\u4e0b\u8f09--" + absolutePath);
                            List allNames = RichUtils.getFilesAllName(absolutePath);
                            if (!ListUtils.isEmpty(allNames)) {
                                int index = 0;
                                int lastIndex = 0;
                                // ends on the last index when no downloaded APK matches the package
                                while (true) {
                                    if (index >= allNames.size()) {
                                        index = lastIndex;
                                        break;
                                    }
                                    // Each file is read as an APK for its package name; a file
                                    // that yields no name is skipped, and the first exact match
                                    // wins.
                                    String apkPackageName = RichUtils.GetApkInfoPackageName(context, (String) allNames.get(index));
                                    if (TextUtils.isEmpty(apkPackageName) || !apkPackageName.equals(appPackage)) {
                                        lastIndex = index;
                                        index++;
                                        continue;
                                    }
                                    AdLogger.log("clickEvent",
                                            "\u5df2\u4e0b\u8f09\uff0c\u672a\u5b89\u88c5\uff0c\u6253\u5f00\u5b89\u88c5 "
                                            + (String) allNames.get(index));
                                    // A match stores the path and shows the install prompt as type
                                    // 3 with no download task, so no download starts.
                                    installApkPath = (String) allNames.get(index);
                                    showDialog(context, adData, null, 3);
                                    dialogShown = true;
                                    break;
                                }
                                // With no match, index ends on the last position and dialogShown
                                // stays false, so the download goes ahead. For example, with three
                                // files and none matching, lastIndex ends at 2 and index is set to
                                // 2, which equals size - 1. After a match the click returns here.
                                if (index != allNames.size() - 1 || dialogShown) {
                                    return;
                                }
                                // The three log markers tell the paths apart: no matching file, an
                                // empty listing, and no package name.
                                logMessage = "\u4e0b\u8f091--";
                            } else {
                                logMessage = "\u4e0b\u8f092--";
                            }
                        } else {
                            logMessage = "\u4e0b\u8f093--";
                        }
                        AdLogger.log("clickEvent", logMessage);
                        // The filled click URL is the download source; the start, finish and
                        // install trackers go to the download listener.
                        runAdAction(context, targetUrl, startUrls, finishUrls, installUrls, adData);
                        return;
                    }
                }
            } else {
                AdLogger.log("clickEvent", "interactionTypeA--" + deepLink);
                // A deep link and title carried in adData take precedence over the deepLink
                // parameter; DeepLinkOpener gets them with the subtitle and the click ends here.
                if (adData != null && !TextUtils.isEmpty(adData.title) && !TextUtils.isEmpty(adData.deepLink)) {
                    DeepLinkOpener.INSTANCE.open(context, adData.deepLink, adData.title, adData.subtitle);
                    return;
                }
                if (TextUtils.isEmpty(deepLink)) {
                    // With no deep link, type 1 opens the filled URL in an external browser and
                    // type 2 in RichAdActivity.
                    if (actionType == 1) {
                        openBrowser(context, targetUrl);
                        return;
                    }
                    openAdActivity(context, targetUrl);
                    return;
                }
            }
            // The lists map by position: fallbackTracks become the failure list, openTracks the
            // success list, installTracks the not-installed list and startTracks the installed
            // list. openType is 0, a direct start, when adData is null.
            openDeepLink(deepLink, adData == null ? 0 : adData.openType, context, actionType, clickTracks, fallbackTracks, openTracks, installTracks, startTracks, skipTracking, targetUrl);
        } catch (Throwable th) {
        }
    }

    /**
     * Builds a download task for url whose listener holds the start, finish and install trackers.
     * It then shows the confirmation dialog first when dialogMode is 1, or starts the download at
     * once. A null adData throws no later than the dialogMode read, and the swallowed exception
     * means nothing downloads.
     */
    public static void runAdAction(Context context, String url, List<String> startUrls, List<String> finishUrls, List<String> installUrls, AdData adData) {
        try {
            ApkDownloadListener apkDownloadListener = new ApkDownloadListener(startUrls, adData, finishUrls, installUrls);
            DownloadTask downloadTask = new DownloadTask(context, url, apkDownloadListener);
            if (adData.dialogMode == 1) {
                showDialog(context, adData, downloadTask, 0);
            } else {
                downloadTask.startDownload();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Sends each tracking URL once with touch, time, size, display and button area, acceleration
     * and price macros filled. When hwMode is 1 outside bidding, the URL carries __HW_ tokens
     * instead of coordinate and time values, and the dp and seconds macros are emptied. adData
     * must be non-null, since __CALLBACK_CLICK__ reads it while the first URL is built, before any
     * request; a null one means nothing is sent.
     */
    public static void reportShowEvent(List<String> trackingUrls, float downX, float downY,
                                       float upX, float upY, float absDownX, float absDownY, float absUpX, float absUpY,
                                       float width, float height, long downTime, long upTime, boolean isBiddingMode, int price,
                                       int maxAccX, int maxAccY, int maxAccZ,
                                       int displayLux, int displayLuy, int displayRdx, int displayRdy,
                                       int buttonLux, int buttonLuy, int buttonRdx, int buttonRdy,
                                       int hwMode, String auctionId, AdData adData) {
        try {
            if (!ListUtils.isEmpty(trackingUrls)) {
                // HW mode needs both hwMode 1 and non-bidding; in bidding the real coordinates are
                // written.
                boolean isHwMode = (hwMode == 1 && !isBiddingMode);
                String dx = isHwMode ? "__HW_DOWN_X__" : String.valueOf((int) downX);
                String dy = isHwMode ? "__HW_DOWN_Y__" : String.valueOf((int) downY);
                String ux = isHwMode ? "__HW_UP_X__" : String.valueOf((int) upX);
                String uy = isHwMode ? "__HW_UP_Y__" : String.valueOf((int) upY);
                String adx = isHwMode ? "__HW_DOWN_X__" : String.valueOf((int) absDownX);
                String ady = isHwMode ? "__HW_DOWN_Y__" : String.valueOf((int) absDownY);
                String aux = isHwMode ? "__HW_UP_X__" : String.valueOf((int) absUpX);
                String auy = isHwMode ? "__HW_UP_Y__" : String.valueOf((int) absUpY);
                // Under HW mode the dp and seconds forms become empty strings, not tokens.
                String dpDx = isHwMode ? "" : String.valueOf(pxToDp(absDownX));
                String dpDy = isHwMode ? "" : String.valueOf(pxToDp(absDownY));
                String dpUx = isHwMode ? "" : String.valueOf(pxToDp(absUpX));
                String dpUy = isHwMode ? "" : String.valueOf(pxToDp(absUpY));
                // Width and height are written as values in both modes.
                String w = String.valueOf((int) width);
                String h = String.valueOf((int) height);
                // Outside bidding a zero time is replaced by the current time, e.g. downTime 0
                // becomes System.currentTimeMillis(); in bidding 0 is written as "0".
                long dt = isBiddingMode ? downTime : (downTime == 0L ? System.currentTimeMillis() : downTime);
                long ut = isBiddingMode ? upTime : (upTime == 0L ? System.currentTimeMillis() : upTime);
                String dtVal = isHwMode ? "__HW_DOWN_TIME__" : String.valueOf(dt);
                String utVal = isHwMode ? "__HW_UP_TIME__" : String.valueOf(ut);
                String dtSe = isHwMode ? "" : String.valueOf(dt / 1000L);
                String utSe = isHwMode ? "" : String.valueOf(ut / 1000L);
                String dpW = String.valueOf(pxToDp(width));
                String dpH = String.valueOf(pxToDp(height));
                for (int i = 0; i < trackingUrls.size(); i++) {
                    String url = TextUtils.isEmpty("") ? trackingUrls.get(i) : "";
                    String url2 = url.replaceAll("__DOWN_X__", dx)
                            .replaceAll("__DOWN_Y__", dy)
                            .replaceAll("__UP_X__", ux)
                            .replaceAll("__UP_Y__", uy)
                            .replaceAll("__ABS_DOWN_X__", adx)
                            .replaceAll("__ABS_DOWN_Y__", ady)
                            .replaceAll("__ABS_UP_X__", aux)
                            .replaceAll("__ABS_UP_Y__", auy)
                            .replaceAll("__TS_END__", utVal)
                            .replaceAll("__TS_START__", dtVal)
                            .replaceAll("__TS_START_SE__", dtSe)
                            .replaceAll("__TIME_END_SE__", utSe)
                            .replaceAll("__WIDTH__", w)
                            .replaceAll("__HEIGHT__", h)
                            .replaceAll("__DP_DOWN_X__", dpDx)
                            .replaceAll("__DP_DOWN_Y__", dpDy)
                            .replaceAll("__DP_UP_X__", dpUx)
                            .replaceAll("__DP_UP_Y__", dpUy)
                            .replaceAll("__DP_WIDTH__", dpW)
                            .replaceAll("__DP_HEIGHT__", dpH);
                    // A display or button corner of 0 counts as unknown and its macro is written
                    // back unchanged, e.g. displayLux 0 keeps __DISPLAY_LUX__ while 12 writes
                    // "12". Acceleration gets numbers only outside bidding; in bidding it stays a
                    // macro, renamed to the __HW_ form when hwMode is 1. The turn macros never get
                    // values, only the __HW_ rename.
                    String url3 = url2.replaceAll("__DISPLAY_LUX__", displayLux == 0 ? "__DISPLAY_LUX__" : String.valueOf(displayLux))
                            .replaceAll("__DISPLAY_LUY__", displayLuy == 0 ? "__DISPLAY_LUY__" : String.valueOf(displayLuy))
                            .replaceAll("__DISPLAY_RDX__", displayRdx == 0 ? "__DISPLAY_RDX__" : String.valueOf(displayRdx))
                            .replaceAll("__DISPLAY_RDY__", displayRdy == 0 ? "__DISPLAY_RDY__" : String.valueOf(displayRdy))
                            .replaceAll("__BUTTON_LUX__", buttonLux == 0 ? "__BUTTON_LUX__" : String.valueOf(buttonLux))
                            .replaceAll("__BUTTON_LUY__", buttonLuy == 0 ? "__BUTTON_LUY__" : String.valueOf(buttonLuy))
                            .replaceAll("__BUTTON_RDX__", buttonRdx == 0 ? "__BUTTON_RDX__" : String.valueOf(buttonRdx))
                            .replaceAll("__BUTTON_RDY__", buttonRdy == 0 ? "__BUTTON_RDY__" : String.valueOf(buttonRdy))
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBiddingMode ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__X_MAX_ACC__", isBiddingMode ? (hwMode == 1 ? "__HW_X_MAX_ACC__" : "__X_MAX_ACC__") : String.valueOf(maxAccX))
                            .replaceAll("__Y_MAX_ACC__", isBiddingMode ? (hwMode == 1 ? "__HW_Y_MAX_ACC__" : "__Y_MAX_ACC__") : String.valueOf(maxAccY))
                            .replaceAll("__Z_MAX_ACC__", isBiddingMode ? (hwMode == 1 ? "__HW_Z_MAX_ACC__" : "__Z_MAX_ACC__") : String.valueOf(maxAccZ))
                            .replaceAll("__TURN_X__", hwMode == 1 ? "__HW_TURN_X__" : "__TURN_X__")
                            .replaceAll("__TURN_Y__", hwMode == 1 ? "__HW_TURN_Y__" : "__TURN_Y__")
                            .replaceAll("__TURN_Z__", hwMode == 1 ? "__HW_TURN_Z__" : "__TURN_Z__")
                            .replaceAll("__TURN_TIME__", hwMode == 1 ? "__HW_TURN_TIME__" : "__TURN_TIME__")
                            .replaceAll("__PRICE__", String.valueOf(price))
                            .replaceAll("__CALLBACK_CLICK__", String.valueOf(adData.callbackClick));
                    // Responses and errors are ignored.
                    HttpRequester.get(url3, new HttpCallback2() {
                        @Override
                        public final void onSuccess(Object o) {
                            String response = (String) o;
                        }

                        @Override
                        public final void onError(String error) {
                        }
                    });
                }
            }
        } catch (Throwable th) {
        }
    }


    /**
     * Shows a DownloadCheckDialog of the given type for adData and keeps it in activeDialog.
     * runAdAction passes type 0 with its download task; handleClick passes type 3 with null when a
     * matching APK is already on disk. The callback object has no overrides here.
     */
    public static void showDialog(Context context, AdData adData, final DownloadTask downloadTask, int type) {
        DownloadCheckDialog downloadCheckDialog = new DownloadCheckDialog(context, adData, type);
        activeDialog = downloadCheckDialog;
        downloadCheckDialog.callback = new DownloadCheckDialog.DialogCallback() {
        };
        downloadCheckDialog.show();
        // Set after show(). On dismissal the captured task is marked pendingInstall, and with a
        // null task (type 3) dismissing changes nothing.
        activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                try {
                    DownloadTask task = downloadTask;
                    if (task != null) {
                        task.pendingInstall = true;
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Converts pixels to dp with the application's display density, rounding by adding 0.5 before
     * the cast; e.g. 300 px at density 2.75 is 109.09, plus 0.5 is 109.59, cast to 109. The cast
     * truncates toward zero, so -3 px at density 2 gives -1.5 + 0.5 = -1. Returns 0 when the
     * application or its resources can't be reached.
     */
    public static int pxToDp(float px) {
        try {
            return (int) (px /
                          RichMobSdk.application.getResources().getDisplayMetrics()
                                .density + 0.5f);
        } catch (Exception e) {
            return 0;
        }
    }

    // mode 1 leaves a macro untouched when its value would be "0"
    public static void reportEventWithParams(int mode, List<String> trackingUrls, float downX, float downY, float upX, float upY,
                                             float absDownX, float absDownY, float absUpX, float absUpY, float width, float height,
                                             long downTime, long upTime, boolean isBiddingMode, int price, String auctionId) {
        String url = "";
        // Sends each URL once with the same macros as handleClick but without mutating the list.
        // Unlike reportShowEvent, zero times are written as given and no HW tokens appear. Any
        // exception ends the loop with the remaining URLs unsent.
        try {
            if (!ListUtils.isEmpty(trackingUrls)) {
                String dx = String.valueOf((int) downX);
                String dy = String.valueOf((int) downY);
                String ux = String.valueOf((int) upX);
                String uy = String.valueOf((int) upY);
                String adx = String.valueOf((int) absDownX);
                String ady = String.valueOf((int) absDownY);
                String aux = String.valueOf((int) absUpX);
                String auy = String.valueOf((int) absUpY);
                String dpDx = String.valueOf(pxToDp(absDownX));
                String dpDy = String.valueOf(pxToDp(absDownY));
                String dpUx = String.valueOf(pxToDp(absUpX));
                String dpUy = String.valueOf(pxToDp(absUpY));
                String w = String.valueOf((int) width);
                String h = String.valueOf((int) height);
                String dtVal = String.valueOf(downTime);
                String utVal = String.valueOf(upTime);
                String dtSe = String.valueOf(downTime / 1000L);
                String utSe = String.valueOf(upTime / 1000L);
                String dpW = String.valueOf(pxToDp(width));
                String dpH = String.valueOf(pxToDp(height));
                int i = 0;
                while (i < trackingUrls.size()) {
                    if (TextUtils.isEmpty("")) {
                        url = trackingUrls.get(i);
                    }
                    // In mode 1 a value of "0" keeps its macro, e.g. a downX of 0 leaves
                    // __DOWN_X__ while 57.8 writes "57". The seconds macros are keyed on the
                    // millisecond strings, so downTime 500 gives dtSe "0" and that "0" is still
                    // written. Density, bidding flag, auction id and price are always written.
                    String reportUrl = url
                            .replaceAll("__DOWN_X__", mode == 1 && TextUtils.equals("0", dx) ? "__DOWN_X__" : dx)
                            .replaceAll("__DOWN_Y__", mode == 1 && TextUtils.equals("0", dy) ? "__DOWN_Y__" : dy)
                            .replaceAll("__UP_X__", mode == 1 && TextUtils.equals("0", ux) ? "__UP_X__" : ux)
                            .replaceAll("__UP_Y__", mode == 1 && TextUtils.equals("0", uy) ? "__UP_Y__" : uy)
                            .replaceAll("__ABS_DOWN_X__", mode == 1 && TextUtils.equals("0", adx) ? "__ABS_DOWN_X__" : adx)
                            .replaceAll("__ABS_DOWN_Y__", mode == 1 && TextUtils.equals("0", ady) ? "__ABS_DOWN_Y__" : ady)
                            .replaceAll("__ABS_UP_X__", mode == 1 && TextUtils.equals("0", aux) ? "__ABS_UP_X__" : aux)
                            .replaceAll("__ABS_UP_Y__", mode == 1 && TextUtils.equals("0", auy) ? "__ABS_UP_Y__" : auy)
                            .replaceAll("__TS_END__", mode == 1 && TextUtils.equals("0", utVal) ? "__TS_END__" : utVal)
                            .replaceAll("__TS_START__", mode == 1 && TextUtils.equals("0", dtVal) ? "__TS_START__" : dtVal)
                            .replaceAll("__TS_START_SE__", mode == 1 && TextUtils.equals("0", dtVal) ? "__TS_START_SE__" : dtSe)
                            .replaceAll("__TIME_END_SE__", mode == 1 && TextUtils.equals("0", utVal) ? "__TIME_END_SE__" : utSe)
                            .replaceAll("__WIDTH__", mode == 1 && TextUtils.equals("0", w) ? "__WIDTH__" : w)
                            .replaceAll("__HEIGHT__", mode == 1 && TextUtils.equals("0", h) ? "__HEIGHT__" : h)
                            .replaceAll("__DP_DOWN_X__", mode == 1 && TextUtils.equals("0", dpDx) ? "__DP_DOWN_X__" : dpDx)
                            .replaceAll("__DP_DOWN_Y__", mode == 1 && TextUtils.equals("0", dpDy) ? "__DP_DOWN_Y__" : dpDy)
                            .replaceAll("__DP_UP_X__", mode == 1 && TextUtils.equals("0", dpUx) ? "__DP_UP_X__" : dpUx)
                            .replaceAll("__DP_UP_Y__", mode == 1 && TextUtils.equals("0", dpUy) ? "__DP_UP_Y__" : dpUy)
                            .replaceAll("__DP_WIDTH__", mode == 1 && TextUtils.equals("0", dpW) ? "__DP_WIDTH__" : dpW)
                            .replaceAll("__DP_HEIGHT__", mode == 1 && TextUtils.equals("0", dpH) ? "__DP_HEIGHT__" : dpH)
                            .replaceAll("__HW_DENSITY__", RichUtils.getDensity())
                            .replaceAll("__SLD__", isBiddingMode ? "0" : "2")
                            .replaceAll("__AUCTION_ID__", auctionId == null ? "" : auctionId)
                            .replaceAll("__PRICE__", String.valueOf(price));
                    // Responses and errors are ignored.
                    HttpRequester.get(reportUrl, new HttpCallback2() {
                        @Override
                        public final void onSuccess(Object o) {
                            String response = (String) o;
                        }

                        @Override
                        public final void onError(String error) {
                        }
                    });
                    url = "";
                    i++;
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Reads config.txt from the config directory and, when its JSON has a non-empty baseUrl, makes
     * that the API root in apiBaseUrl. A missing or empty file, or an absent baseUrl key, leaves
     * the previous value, and other failures are swallowed.
     */
    public static void loadConfig() {
        try {
            String path = ConfigFiles.configDir + File.separator + "config.txt";
            boolean exists;
            try {
                exists = new File(path).exists();
            } catch (Exception e) {
                // If the existence check itself throws, the file is treated as present and the
                // read is attempted anyway.
                exists = true;
            }
            if (exists) {
                String config = ConfigFiles.readConfig();
                if (!TextUtils.isEmpty(config)) {
                    ConfigInfo configInfo;
                    if (TextUtils.isEmpty(config)) {
                        configInfo = null;
                    } else {
                        configInfo = new ConfigInfo();
                        try {
                            JSONObject object = new JSONObject(config);
                            // optString and optBoolean give "" and false for absent keys instead
                            // of throwing.
                            configInfo.baseUrl = object.optString("baseUrl");
                            configInfo.logType = object.optBoolean("logType");
                        } catch (JSONException e) {
                        }
                    }
                    if (!TextUtils.isEmpty(configInfo.baseUrl)) {
                        apiBaseUrl = configInfo.baseUrl;
                    }
                }
            }
        } catch (Throwable th) {
        }
    }


    public static void openDeepLink(String deepLink, int openType, Context context, int actionType, List<String> clickTracks,
                                    List<String> failTracks, List<String> successTracks, List<String> notInstalledTracks,
                                    List<String> installedTracks, boolean skipTracking, String url) {
        if (!skipTracking && !ListUtils.isEmpty(clickTracks)) {
            sendTrackingUrls(clickTracks);
        }
        // This scheme skips the resolve check; success trackers follow a start that didn't throw,
        // and a failed start falls through to the fail trackers at the end.
        if (deepLink.startsWith("hwpps://landingpage")) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(deepLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (!skipTracking && !ListUtils.isEmpty(successTracks)) {
                    sendTrackingUrls(successTracks);
                }
                return;
            } catch (Exception e) {
                if (skipTracking || ListUtils.isEmpty(failTracks)) {
                    return;
                }
            }
        } else {
            // canOpen is true only if the package manager resolves an activity for the VIEW
            // intent; a null context or a parse failure leaves it false.
            boolean canOpen = false;
            if (context != null) {
                try {
                    if (!TextUtils.isEmpty(deepLink)) {
                        Context applicationContext = context.getApplicationContext();
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (applicationContext.getPackageManager().resolveActivity(intent, 0) != null) {
                            canOpen = true;
                        }
                    }
                } catch (Exception e) {
                }
            }
            try {
                if (!canOpen) {
                    if (!skipTracking && !ListUtils.isEmpty(notInstalledTracks)) {
                        sendTrackingUrls(notInstalledTracks);
                    }
                    if (!skipTracking && !ListUtils.isEmpty(failTracks)) {
                        sendTrackingUrls(failTracks);
                    }
                    // Fallback by actionType: type 1 opens the browser, type 2 the in-app page,
                    // otherwise an .apk URL takes the download branch and anything else the
                    // browser. A url shorter than four characters throws at the substring call and
                    // ends in the catch below.
                    int length = url.length();
                    if (actionType == 1) {
                        openBrowser(context, url);
                        return;
                    }
                    if (actionType == 2) {
                        openAdActivity(context, url);
                        return;
                    }
                    // e.g. ".../app.apk" ends in ".apk" and takes the download branch; the
                    // comparison is case-sensitive, so ".APK" goes to the browser.
                    if (!".apk".equals(url.substring(length - 4, length))) {
                        AdLogger.log("clickEvent",
                                "deeplink\u5524\u9192\u5730\u5740\u4e0d\u5b58\u5728\uff0cnewUrl\u5524\u8d77");
                        openBrowser(context, url);
                        return;
                    }
                    try {
                        AdLogger.log("clickEvent", "interactionType--LdDownLoadUtil--" + url);
                        SimpleAdListener listener = new SimpleAdListener() {
                            @Override
                            public final void onStart() {
                            }

                            @Override
                            public final void onProgress(int progress) {
                            }

                            @Override
                            public final void onError(String error) {
                            }

                            @Override
                            public final void onFinish() {
                            }
                        };
                        new WeakReference<>(listener);
                        DownloadDirectories instance = DownloadDirectories.getInstance();
                        instance.createDirectories(context);
                        instance.getFileDir().getAbsolutePath();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                // Reached when an activity resolves the link; installed trackers are sent before
                // the start is tried.
                if (!skipTracking && !ListUtils.isEmpty(installedTracks)) {
                    sendTrackingUrls(installedTracks);
                }
                // openType 0 starts through the application context with NEW_TASK, SINGLE_TOP and
                // CLEAR_TOP; openType 1 wraps the intent in a chooser; any other openType starts
                // nothing yet still reports success below.
                if (openType == 0) {
                    try {
                        if (context != null && !TextUtils.isEmpty(deepLink)) {
                            Context applicationContext = context.getApplicationContext();
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            applicationContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A start failure is rethrown so the outer catch skips the success
                        // trackers and ends at the fail trackers.
                        throw new RuntimeException(e);
                    }
                } else {
                    try {
                        if (openType == 1) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(deepLink));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent createChooser = Intent.createChooser(intent, "");
                            createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(createChooser);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                // Success is reported only after the start step returned without throwing.
                if (!skipTracking && !ListUtils.isEmpty(successTracks)) {
                    sendTrackingUrls(successTracks);
                }
                return;
            } catch (Exception e) {
            }
            // A failed hwpps start and a failed start after resolving both reach the single
            // fail-tracker send below.
            if (skipTracking || ListUtils.isEmpty(failTracks)) {
                return;
            }
        }
        sendTrackingUrls(failTracks);
    }


    /**
     * Fires a GET for each non-empty URL in the list and ignores responses and errors. A null or
     * empty list sends nothing, and an exception stops the loop with the rest unsent.
     */
    public static void sendTrackingUrls(List<String> urls) {
        try {
            if (urls != null && !urls.isEmpty()) {
                for (int i = 0; i < urls.size(); i++) {
                    if (!TextUtils.isEmpty(urls.get(i))) {
                        HttpRequester.get(urls.get(i), new HttpCallback2() {
                            @Override
                            public final void onSuccess(Object o) {
                                String response = (String) o;
                            }

                            @Override
                            public final void onError(String error) {
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens url through an activity that accepts a browsable VIEW intent. NEW_TASK lets a
     * non-activity context start it, and a failure such as no handler or a null url is swallowed.
     */
    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable th) {
        }
    }

    /**
     * Starts RichAdActivity with url in the LOAD_URL extra, in a new task so an application
     * context works; failures are swallowed.
     */
    public static void openAdActivity(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.putExtra("LOAD_URL", url);
            intent.setClass(context, RichAdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
