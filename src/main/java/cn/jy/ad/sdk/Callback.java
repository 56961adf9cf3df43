package cn.jy.ad.sdk;

/**
 * Told on the main thread whether the ad SDK is ready (see JySdkManager.whenReady).
 */
public interface Callback {

    void onSuccess();

    void onFail(int code, String message);
}
