/*
 * Stand-in for cn.sharesdk.sina.weibo.SinaWeibo of ShareSDK, which can't be had here: names the
 * Sina Weibo platform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
