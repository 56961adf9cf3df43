/*
 * Stand-in for cj.mobile.listener.CJSplashListener of the CJ mobile ad SDK, which can't be had
 * here: the callbacks of a splash ad, as the app implements them.
 */
package cj.mobile.listener;

public interface CJSplashListener {

    void onShow();

    void onError(String code, String message);

    void onLoad();

    void onClick();

    void onClose();
}
