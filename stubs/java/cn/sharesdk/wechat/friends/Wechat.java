/*
 * Stand-in for cn.sharesdk.wechat.friends.Wechat of ShareSDK, which can't be had here: names the
 * WeChat (friends) platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
