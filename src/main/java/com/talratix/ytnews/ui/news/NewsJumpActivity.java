/*
 * Works as a relay screen that takes a news JSON URL, either from start or from MobLink scene
 * data, downloads the news item and passes it on to the right destination before finishing. start
 * goes through AspectJ join point objects: first a network check that shows a hint and stops when
 * offline, then LogAspect's around advice, whose proceed runs startBody through
 * NewsJumpActivityStartClosure to build and fire the intent. Once shown, initData fetches the
 * item; on failure a dialog offers retry or return. Several exits start the home or splash screen
 * when no home screen is in the stack, so leaving this screen does not drop the user out of the
 * app.
 */
package com.talratix.ytnews.ui.news;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.CheckNetAspect;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.LogAspect;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.manager.ActivityManager;
import com.talratix.ytnews.ui.demo.dialog.MessageDialog;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.talratix.ytnews.util.Base64;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.NewsJumpUtil;
import com.talratix.ytnews.widget.StatusLayout;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import java.lang.annotation.Annotation;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 新闻跳转中转页
 */
public final class NewsJumpActivity extends AppActivity implements StatusAction, SceneRestorable {

    private static final String INTENT_KEY_IN_URL = "url";

    /**
     * Both annotations are looked up by reflection on start's first call and cached in these
     * fields for later calls.
     */
    private static Annotation sLogAnnotation;
    private static Annotation sCheckNetAnnotation;
    /**
     * Static description of start's execution, built once by the static initializer and reused to
     * create a join point on each call.
     */
    private static JoinPoint.StaticPart sStartStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NewsJumpActivity.java", NewsJumpActivity.class);
        sStartStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.talratix.ytnews.ui.news.NewsJumpActivity",
                        "android.content.Context:java.lang.String", "context:jsonurl", "", "void"), 46);
    }

    @CheckNet
    @Log
    public static void start(Context context, String jsonurl) {
        try {
            // A new join point is made on each call and carries the two arguments; the casts below
            // require it to also be a ProceedingJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(sStartStaticPart, null, null, context, jsonurl);
            CheckNetAspect checkNetAspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = sCheckNetAnnotation;
            if (annotation == null) {
                annotation = NewsJumpActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(CheckNet.class);
                sCheckNetAnnotation = annotation;
            }
            checkNetAdvice(context, jsonurl, joinPoint, checkNetAspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, checked ones included, without
            // declaring them; its return type only lets the call follow throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 无网络时提示，否则继续启动
     */
    private static void checkNetAdvice(Context context, String jsonurl, JoinPoint joinPoint,
            CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If there is no application or no connectivity service, the check is skipped and start
        // goes ahead.
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // With no active network, or one that is not connected, the hint is shown and the
                // activity is not started.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        startWithLog(context, jsonurl, proceedingJoinPoint);
    }

    static void startBody(Context context, String jsonurl, JoinPoint joinPoint) {
        // An empty URL is dropped silently, so no screen opens.
        if (TextUtils.isEmpty(jsonurl)) {
            return;
        }

        Intent intent = new Intent(context, NewsJumpActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, jsonurl);
        // A non-Activity context has no task to join, so without FLAG_ACTIVITY_NEW_TASK
        // startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startWithLog(Context context, String jsonurl, JoinPoint joinPoint) {
        try {
            LogAspect logAspect = LogAspect.aspectOf();
            Object[] state = {context, jsonurl, joinPoint};
            // The closure keeps context, URL and join point so that LogAspect's proceed can reach
            // startBody.
            ProceedingJoinPoint proceedingJoinPoint = new NewsJumpActivityStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = sLogAnnotation;
            if (annotation == null) {
                annotation = NewsJumpActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(Log.class);
                sLogAnnotation = annotation;
            }
            logAspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private StatusLayout mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_news_push;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_browser_hint);
    }

    @Override
    protected void initData() {
        showLoading();
        // If the URL is empty, loadNewsJsonUrl returns at once and the loading view stays; a URL
        // can still arrive later through onReturnSceneData.
        String url = getString(INTENT_KEY_IN_URL);
        loadNewsJsonUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that MobLink reads the new intent rather than the one that first
        // started this activity.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }

    private void loadNewsJsonUrl(final String jsonUrl) {
        if (TextUtils.isEmpty(jsonUrl)) {
            return;
        }
        EasyHttp.get(this)
                .api(new JYJsonApi(jsonUrl))
                .request(new HttpCallback<JYHttpData<NewsListItemJson>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsListItemJson> result) {
                        // getResult and getData are used without null checks, so a successful
                        // response must contain the item.
                        enterNewsDetail(result.getResult().getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // 页面内容加载失败，重试
                        new MessageDialog.Builder(NewsJumpActivity.this)
                                .setTitle("加载失败")
                                .setMessage("未找到您要加载的内容")
                                .setCancel("返回")
                                .setConfirm("重试")
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        dialog.dismiss();
                                        // Retry reuses the same URL; each further failure shows a
                                        // new dialog.
                                        loadNewsJsonUrl(jsonUrl);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                        // Returning opens home only when it is not already in the
                                        // stack, so the user lands on home instead of leaving the
                                        // app.
                                        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                                            HomeActivity.start(getContext());
                                        }
                                        finish();
                                    }
                                })
                                .show();
                    }
                });
    }

    private void enterNewsDetail(NewsListItemJson newsListItemJson) {
        showComplete();
        // A non-empty content2 holds jump parameters; it is serialized by Gson and parsed again to
        // turn whatever type content2 has into JumpParams.
        if (newsListItemJson.getContent2() != null && !"".equals(newsListItemJson.getContent2())) {
            try {
                NewsListItemJson.JumpParams jumpParams = null;
                jumpParams = new Gson().fromJson(new Gson().toJson(newsListItemJson.getContent2()), NewsListItemJson.JumpParams.class);
                jumpParams.setNewsId(newsListItemJson.getNewsId());
                jumpParams.setNewsTitle(newsListItemJson.getTitle());
                JumpUtil.dealJump(jumpParams);
            } catch (Exception e) {
                // A parse or jump failure is only logged; the code below still runs and finishes
                // this screen.
                e.printStackTrace();
            }
            // When home is missing, this branch starts the splash screen rather than home.
            if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                ActivityUtils.startActivity(SplashActivity.class);
            }
            finish();
        } else {
            // Items without jump parameters open the ordinary news detail screen.
            NewsJumpUtil.enterNewsDetail(getContext(), newsListItemJson);
            finish();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back leads to home when no home screen is in the stack, instead of leaving the app.
        if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            HomeActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moblink接口，返回参数
     */
    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene == null) {
            return;
        }

        // A scene without params does nothing, so the loading view stays.
        if (scene.params != null) {

            // Only an app_content_url that is present, non-null and non-empty leads to a load; its
            // value is Base64-decoded into the JSON URL with the platform default charset.
            if (scene.params.containsKey("app_content_url") && scene.params.get("app_content_url") != null && !TextUtils.isEmpty(String.valueOf(scene.params.get("app_content_url")))) {
                String url = new String(Base64.decode(String.valueOf(scene.params.get("app_content_url"))));
                loadNewsJsonUrl(url);
            } else {
                // Without a URL: if home exists, every activity except home is finished, this one
                // included; otherwise splash is started and this screen finishes.
                if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                    ActivityUtils.finishOtherActivities(HomeActivity.class);
                } else {
                    ActivityUtils.startActivity(SplashActivity.class);
                    finish();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
