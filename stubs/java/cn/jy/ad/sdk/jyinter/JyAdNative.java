/*
 * Stand-in for cn.jy.ad.sdk.jyinter.JyAdNative of the ad SDK that cn.jy.ad.sdk loads at run time,
 * which can't be had here: the type of the native-ad loader that JySdkManager.createAdNative
 * returns.
 */
package cn.jy.ad.sdk.jyinter;

public interface JyAdNative {
}
