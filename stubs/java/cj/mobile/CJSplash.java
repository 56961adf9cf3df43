/*
 * Stand-in for cj.mobile.CJSplash, the splash ad of the CJ mobile ad SDK, which can't be had here.
 * It loads no ad: every load reports an error, so the app goes on as it does when no ad is filled.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cj.mobile.listener.CJSplashListener;

public class CJSplash {

    /**
     * Answers on the main thread after the call returns, as a network load would.
     */
    public void loadAd(Activity activity, String adId, int width, int height,
                       final CJSplashListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("-1", "无广告");
            }
        });
    }

    /**
     * Nothing was loaded, so nothing is shown.
     */
    public void showAd(Activity activity, ViewGroup container) {
    }

    public void destroy() {
    }
}
