/*
 * Stand-in for cn.jy.ad.sdk.jycfg.JyConfig of the ad SDK that cn.jy.ad.sdk loads at run time,
 * which can't be had here: the settings handed to JySdkManager.init2. No caller sets any.
 */
package cn.jy.ad.sdk.jycfg;

public class JyConfig {
}
