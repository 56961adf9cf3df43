/*
 * Requests one rewarded-video ad for a slot as soon as the helper is constructed, and shows it
 * later on demand. requestAd builds a request sized to the window, turns it into JSON, encrypts it
 * and posts it. The response callback decrypts the reply, selects an ad by adTag, and keeps its
 * data in adData. Load and readiness are reported through the listener, which is cast to
 * RewardLoadCallback; its adSession is the state shared with showRewardAd and showError.
 * showRewardAd has to run after a successful load: it checks that the ad id is still cached,
 * builds a RewardAdView, opens an activity or a fallback dialog, reports exposure URLs and then
 * drops the ad from the cache.
 */
package com.torrotra.sdk.ling.rmb.reward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rmb.common.RichRewardActListener;
import com.torrotra.sdk.ling.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.ling.rmb.entity.AdRequest;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.RewardAdCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;
import com.torrotra.sdk.ling.rmb.process.RewardAdSession;
import com.torrotra.sdk.ling.rmb.process.RewardLoadCallback;
import com.torrotra.sdk.ling.rmb.process.RewardVideoCallback;
import com.torrotra.sdk.ling.rmb.util.AdCacheStore;
import com.torrotra.sdk.ling.rmb.util.AdJsonUtils;
import com.torrotra.sdk.ling.rmb.util.AdRequestBuilder;
import com.torrotra.sdk.ling.rmb.util.CryptoUtil;
import com.torrotra.sdk.ling.rmb.util.FullScreenVideoDialog;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;
import com.torrotra.sdk.ling.rmb.util.RichUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 激励视频辅助类 负责请求广告数据并展示广告
 */
public final class RewardViewHelper {
    /**
     * Context from the constructor; requestAd gets it as a parameter, and showRewardAd uses the
     * context passed to it instead.
     */
    public Context context;
    // 广告缓存标签
    public String adTag;
    // 广告数据
    public AdResponse.AdData adData;
    // 广告回调
    public RewardAdCallback rewardListener;

    /**
     * The request starts right away, so load or error callbacks can arrive at any time after
     * construction. adTag is set first because the response callback reads it; for example, slot
     * "abc" gives tag "RICH_REWARD_LOCAL-abc".
     */
    public RewardViewHelper(Context context, String adSlotId, RewardAdCallback rewardListener) {
        this.context = context;
        this.rewardListener = rewardListener;
        this.adTag = "RICH_REWARD_LOCAL-" + adSlotId;
        requestAd(this.context, adSlotId);
    }

    /**
     * 请求广告数据
     *
     * @param context 上下文对象
     */
    public final void requestAd(Context context, String adSlotId) {
        int windowWidth = RichUtils.getWindowWidth(context);
        int windowHeight = RichUtils.getWindowHeight(context);
        // 构建请求数据
        AdRequest adRequest = new AdRequestBuilder().buildRequest(context, adSlotId, 6, windowWidth, windowHeight);
        // An exception while building JSON, encrypting or posting is caught and ignored here, so
        // in that case the listener gets neither a load nor an error callback.
        try {
            //请求原始数据
            String requestOriginal = AdJsonUtils.buildRequestJson(adRequest);
            // 加密数据
            String requestFinal = CryptoUtil.encrypt("YOUR_ENCRYPTION_KEY", requestOriginal);
            //发送请求
            HttpRequester.post(RichClickUtils.apiBaseUrl, requestFinal, HttpRequester.defaultHeaders(), new HttpCallback2() {
                @Override
                public void onSuccess(Object solidContent) {
                    // 请求成功的数据
                    String originResponse = (String) solidContent;
                    // Decryption, parsing and a failed cast of the listener all fall into the
                    // catch below and are reported as the generic request-exception error.
                    try {
                        // 解密数据
                        String decrypt = CryptoUtil.decrypt(originResponse);

                        AdLogger.debug(decrypt);
                        // 解析数据=》实体数据
                        AdResponse adEntity = AdJsonUtils.selectAd(decrypt, adTag);
                        // A null result from selectAd means no usable ad for this tag and is
                        // reported as empty data.
                        if (adEntity != null) {
                            adData = adEntity.data;
                            // Only code 200 with non-null data counts as loaded. Any other code
                            // goes to the error below with the server code and message, for
                            // example "暂无广告数据：204,  <message>".
                            if (adEntity.code == 200 && adData != null) {
                                if (adData.video != null) {
                                    TextUtils.isEmpty(adData.video.videoUrl);
                                }
                                // 通知广告加载成功
                                if (rewardListener != null) {
                                    // The listener must really be a RewardLoadCallback. Its
                                    // adSession keeps the parsed response, which showRewardAd
                                    // later passes to RewardAdView.
                                    RewardLoadCallback session = (RewardLoadCallback) rewardListener;
                                    session.adSession.adEntity = adEntity;
                                    if (adData != null) {
                                        // Impression URLs from showUrls are reported at load time,
                                        // before the ad is shown.
                                        session.adLoadCallback.reportImpressions(adData.showUrls);
                                    }
                                    AdLogger.info("广告加载成功");
                                    // onAdLoad goes to the app listener first, then onReady marks
                                    // the session ready.
                                    session.rewardListener.onAdLoad();
                                    //准备就绪
                                    session.adLoadCallback.onReady();
                                }
                                // Returning here keeps the success path out of the error reports
                                // below, even when the listener is null.
                                return;
                            }
                            showError("暂无广告数据：" + adEntity.code + ",  " + adEntity.message);
                        } else {
                            showError("广告请求数据为空");
                        }
                    } catch (Throwable e) {
                        showError("广告请求异常");
                    }
                }

                @Override
                public void onError(String msg) {
                    AdLogger.info("ArRewardViewHelper", "v1.api solidContent onError " + "  " + msg);
                    // A transport failure is reported with the same message as an empty response,
                    // so the two cannot be told apart by message.
                    showError("广告请求数据为空");
                }
            });

        } catch (Throwable e) {
        }
    }

    /**
     * 广告错误回调
     *
     * @param str 额外信息
     */
    public final void showError(String str) {
        // Does nothing without a listener. Otherwise it reports the message, then dismisses the
        // fallback dialog and finishes the reward activity if showRewardAd created either, so an
        // error during display also closes the UI.
        if (rewardListener != null) {
            RewardLoadCallback session = (RewardLoadCallback) rewardListener;
            AdLogger.info("广告错误：" + str);
            session.rewardListener.onAdError(str);
            FullScreenVideoDialog dialog1 = session.adSession.dialog;
            if (dialog1 != null) {
                dialog1.dismiss();
            }
            RewardAdSession adSession = session.adSession;
            if (adSession.groupActivity != null) {
                // 结束Activity页面
                RewardAdSession.finishRewardActivity(adSession);
            }
        }
    }

    /**
     * 展示广告
     */
    public final void showRewardAd(Context context) {
        // Without a listener nothing is shown, but the cached ad id is still removed at the end of
        // the method.
        if (rewardListener != null) {
            boolean isValid = false;
            try {
                if (adData != null) {
                    // The ad counts as valid only while its id is in AdCacheStore; a null adData
                    // or an exception during the lookup leaves it invalid.
                    isValid = AdCacheStore.isCached(adData.adId);
                }
            } catch (Exception e) {

            }
            if (!isValid) {
                showError("广告失效");
                return;
            }
            RewardLoadCallback session = (RewardLoadCallback) rewardListener;
            // rewardType is set to 2 here, so the orientation check below picks the portrait
            // activity.
            session.adSession.rewardType = 2;
            // A new view is built on every call, even when the session is no longer active.
            session.adSession.rewardAd = new RewardAdView(context, session.adSession.adEntity, session.requestId, new RewardVideoCallback(session));
            try {
                // 保存Context对象
                session.adSession.context = context;
                // active works as a one-shot flag. It is cleared before display, so a second call
                // on the same session skips showing and reporting but still replaces rewardAd and
                // removes the cache entry.
                if (session.adSession.active) {
                    session.adSession.active = false;
                    RewardAdView rewardAdView = session.adSession.rewardAd;
                    if (rewardAdView != null) {
                        //  直接显示广告
                        try {
                            // 两个标志都为0时注册摇一摇
                            AdResponse.AdData data = session.adSession.adEntity.data;
                            // Shaking is enabled only when both flags are 0; for example,
                            // shakeFlag 0 with shakeType 1 registers no sensor.
                            boolean canShake = data.shakeFlag == 0 && data.shakeType == 0;
                            if (canShake) {
                                rewardAdView.registerShakeSensor();
                            }
                            // 保存Map
                            // 生成vid
                            String vid = "arRewardViewGroup";
                            // The view is handed over through a static map that is replaced on
                            // each call, and only the fixed key travels in the intent, so the
                            // launched activity has to look the view up by that key.
                            HashMap rewardMap = new HashMap<>();
                            rewardMap.put(vid, session.adSession.rewardAd);
                            RichRewardGroupContext.rewardMap = rewardMap;
                            Intent intent = new Intent();
                            Class<?> cls;
                            int result;
                            if (session.adSession.rewardType == 2) {
                                // 竖屏
                                cls = RichRewardPortraitADActivity.class;
                                result = RichRewardPortraitADActivity.DEFAULT_VALUE;
                            } else {
                                // 横屏
                                cls = RichRewardLandscapeADActivity.class;
                                result = RichRewardLandscapeADActivity.DEFAULT_VALUE;
                            }
                            // 创建实例
                            RichRewardActListener richRewardActListener = (RichRewardActListener) cls.newInstance();
                            session.adSession.groupActivity = richRewardActListener.getRewardContex();
                            intent.putExtra("map_key", vid);
                            intent.setClass(context, cls);
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            // Any failure while launching, including reflection errors or a null
                            // data field, falls back to a full-screen dialog that the user cannot
                            // cancel and that holds the same view.
                            AdLogger.info("ArRewordViewUtil", "---dialog");
                            session.adSession.dialog = new FullScreenVideoDialog(context, session.adSession.rewardAd, session.rewardListener);
                            session.adSession.dialog.setCancelable(false);
                            session.adSession.dialog.setCanceledOnTouchOutside(false);
                            if (session.adSession.dialog != null) {
                                session.adSession.dialog.show();
                            }
                        }
                    }
                    // 曝光成功
                    AdLogger.info("广告曝光");
                    // Exposure is signalled after the activity or dialog has been started. Then
                    // each non-empty URL in the view's textUrls gets its own GET request.
                    session.rewardListener.onAdShow();
                    // 上报曝光数据
                    rewardAdView = session.adSession.rewardAd;
                    if (rewardAdView != null) {
                        List<String> textUrls = rewardAdView.textUrls;
                        if (textUrls != null && !textUrls.isEmpty()) {
                            for (int i = 0; i < rewardAdView.textUrls.size(); i++) {
                                String textUrl = rewardAdView.textUrls.get(i);
                                if (!TextUtils.isEmpty(textUrl)) {
                                    AdLogger.debug(textUrl);
                                    HttpRequester.get(textUrl, new ReportCallback());
                                }
                            }
                        }
                    }
                }


            } catch (Throwable e) { // 错误信息
                // Errors outside the launch fallback, such as a null adEntity, go to onAdError
                // with the exception message, which can be null.
                AdLogger.info("广告错误：" + e.getMessage());
                session.rewardListener.onAdError(e.getMessage());
            }
        }
        if (adData != null) {
            // The ad is removed from the cache whether or not display succeeded, so a later
            // validity check for this ad id fails.
            AdCacheStore.remove(adData.adId);
        }
    }
}
