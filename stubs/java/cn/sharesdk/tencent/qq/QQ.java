/*
 * Stand-in for cn.sharesdk.tencent.qq.QQ of ShareSDK, which can't be had here: names the QQ
 * platform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
