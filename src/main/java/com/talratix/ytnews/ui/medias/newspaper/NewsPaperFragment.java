/*
 * Builds a fragment that shows one web page in a BrowserView inside a pull-to-refresh layout and a
 * StatusLayout for loading and error states. newInstance goes through LogAspect before
 * newInstance_aroundBody0 stores the url and index in the arguments. initView looks up the views
 * and initData starts loading. Pull-to-refresh and the error retry both call reload, which goes
 * through a network check first. AppBrowserViewClient ends the refresh and the loading state when
 * a page finishes, and sends every http or https link to NewsPaperActivity instead of loading it
 * here.
 */
package com.talratix.ytnews.ui.medias.newspaper;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.talratix.ytnews.R;
import com.talratix.ytnews.action.StatusAction;
import com.talratix.ytnews.aop.CheckNet;
import com.talratix.ytnews.aop.CheckNetAspect;
import com.talratix.ytnews.aop.Log;
import com.talratix.ytnews.aop.LogAspect;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.manager.ActivityManager;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.widget.BrowserView;
import com.talratix.ytnews.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 电子报  Fragment
 */
public final class NewsPaperFragment extends AppFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    /**
     * Key for the url argument; initData passes this same key when it fetches the url to load.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    /**
     * Static descriptions of the two advised methods, newInstance and reload; ajc$preClinit fills
     * them from the static initializer before any call needs them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private BrowserView mBrowserView;
    private int mInitIndex;

    static {
        ajc$preClinit();
    }

    // 织入切面所需的连接点静态信息
    private static void ajc$preClinit() {
        // The numbers passed to makeMethodSig and makeSJP describe each method's modifiers and
        // source position for the join point.
        Factory factory = new Factory("NewsPaperFragment.java", NewsPaperFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "newInstance", "com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment",
                "java.lang.String:int", "url:index", "", "com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment"),
                43);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reload", "com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment", "",
                "", "", "void"), 91);
    }

    @Log
    public static NewsPaperFragment newInstance(String url, int index) {
        try {
            // Records the call's arguments, url and the boxed index, in a join point that
            // LogAspect can inspect.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, url, Conversions.intObject(index));
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {url, Conversions.intObject(index), joinPoint};
            // Links the closure to the join point, so calling proceed inside LogAspect runs
            // NewsPaperFragment$AjcClosure1.run and so newInstance_aroundBody0.
            ProceedingJoinPoint proceedingJoinPoint = new NewsPaperFragment$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            // The @Log annotation is looked up by reflection only on the first call, then cached
            // in ajc$anno$0 for later calls.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = NewsPaperFragment.class.getDeclaredMethod("newInstance", String.class, int.class)
                        .getAnnotation(Log.class);
                ajc$anno$0 = annotation;
            }
            // LogAspect's result is the fragment built by newInstance_aroundBody0, so the cast
            // holds as long as the aspect returns what proceed gives it.
            return (NewsPaperFragment) aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // Passes any Throwable on unchanged, checked ones included, instead of wrapping it.
            throw rethrow$(throwable);
        }
    }

    /**
     * Holds the real body of newInstance: a new fragment whose arguments carry the url under "url"
     * and the index under "initIndex".
     */
    static final NewsPaperFragment newInstance_aroundBody0(String url, int index, JoinPoint joinPoint) {
        NewsPaperFragment fragment = new NewsPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        bundle.putInt("initIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    protected void initView() {
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or given arguments holding "initIndex".
        mInitIndex = getArguments().getInt("initIndex");
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(mBrowserView));
        // The loading view is shown right after loading starts; onPageFinished hides it again and
        // onReceivedError swaps it for the error view.
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
        showLoading();
    }

    @NonNull
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh goes through reload, so it gets the same network check as the
        // error-view retry.
        reload();
    }

    /**
     * 刷新当前 Web 界面
     */
    @CheckNet
    private void reload() {
        try {
            // Unlike newInstance, reload runs its advice inline: the join point is made with this
            // as both the running object and the target.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // The @CheckNet annotation is found by reflection once and cached in ajc$anno$1.
                annotation = NewsPaperFragment.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                ajc$anno$1 = annotation;
            }
            reload_aroundBody3$advice(this, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // 无网络时提示并放弃刷新
    private static final void reload_aroundBody3$advice(NewsPaperFragment fragment, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // With no network the method shows a toast and returns without reloading, so the refresh
        // indicator is not finished here. If the Application or the ConnectivityManager is null,
        // the check is skipped and the reload goes ahead.
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, and it counts the same as
                // not connected.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        reload_aroundBody2(fragment, proceedingJoinPoint);
    }

    private static final void reload_aroundBody2(NewsPaperFragment fragment, JoinPoint joinPoint) {
        // Reloads the page that is already in the BrowserView; the url in the arguments is not
        // read again.
        fragment.mBrowserView.reload();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * {@link BrowserView.BrowserViewClient}
     */
    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加载失败的时候回调这个方法
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the pull-to-refresh animation and hides the loading view for the first load and
            // for every reload.
            mRefreshLayout.finishRefresh();
            showComplete();
            // Runs on every finished page, reloads included, so the "YUE_DU_DIAN_ZI_BAO" task is
            // reported each time.
            JFConstants.doTask((AppActivity) getActivity(), "YUE_DU_DIAN_ZI_BAO", false, true, false, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A url with no scheme is swallowed: returning true with no action means nothing is
            // loaded.
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return true;
            }
            // Only http and https open a new NewsPaperActivity with the link. Any other scheme,
            // such as tel or mailto, falls to default and is dropped.
            switch (scheme.toLowerCase()) {
                default:
                    break;
                case "http":
                case "https":
                    NewsPaperActivity.start(getAttachActivity(), url, true);
                    break;
            }
            // 拦截 url，返回 true，不会使用 WebView 加载这条链接，反之返回 false
            return true;
        }
    }
}
