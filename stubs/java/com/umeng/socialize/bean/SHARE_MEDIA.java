/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the UMeng share SDK, which can't be had
 * here: the platforms that are shared to or signed in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
