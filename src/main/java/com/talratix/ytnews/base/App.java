package com.talratix.ytnews.base;

import android.content.ContextWrapper;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.http.HttpInterface;
import com.talratix.ytnews.http.JsonConvert;
import com.talratix.ytnews.http.SimpleResponse;
import com.talratix.ytnews.utils.UserUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * The older screens' application object: the running AppApplication as they reach it, with the
 * state and set-up calls they make.
 */
public final class App extends ContextWrapper {

    private static App sInstance;

    private boolean radioPlaying;

    private App() {
        super(AppApplication.getInstance());
    }

    public static synchronized App getInstance() {
        if (sInstance == null || sInstance.getBaseContext() != AppApplication.getInstance()) {
            sInstance = new App();
        }
        return sInstance;
    }

    /** Where downloads, photos and speech files are kept. */
    public static String getCachePath() {
        return getInstance().getCacheDir().getAbsolutePath();
    }

    public String getVersionName() {
        return AppApplication.getInstance().getVersionName();
    }

    public boolean isRadioPlaying() {
        return radioPlaying;
    }

    public void setRadioPlaying(boolean radioPlaying) {
        this.radioPlaying = radioPlaying;
    }

    /** Crash reports: the service is a stand-in with nothing to set up. */
    public void initBugly() {
    }

    /** Speech: the iFlytek stand-in has no engine to set up. */
    public void initiFlyTek() {
    }

    /** Tencent X5: the stand-in has no core to load; its WebView is android.webkit's. */
    public void initX5() {
    }

    /** Tells the server which push client id belongs to the signed-in user. */
    public void bindClientId(String clientId) {
        if (UserUtils.getUser() == null) {
            return;
        }
        OkGo.<SimpleResponse>post(HttpInterface.PUSH_BIND)
                .params("clientid", clientId)
                .params("uid", UserUtils.getUser().getUid())
                .converter(new JsonConvert<SimpleResponse>() {
                })
                .adapt(new ObservableBody<SimpleResponse>())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }
}
