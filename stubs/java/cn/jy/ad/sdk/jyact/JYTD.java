/*
 * Stand-in for cn.jy.ad.sdk.jyact.JYTD of the ad SDK that cn.jy.ad.sdk loads at run time, which
 * can't be had here: the type of the activity implementation that JySdkManager creates.
 */
package cn.jy.ad.sdk.jyact;

public interface JYTD {
}
