/*
 * Stand-in for cn.sharesdk.framework.PlatformActionListener of ShareSDK, which can't be had here:
 * the outcome of a platform action (sign-in, profile, share).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
