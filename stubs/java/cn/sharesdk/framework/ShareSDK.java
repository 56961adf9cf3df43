/*
 * Stand-in for cn.sharesdk.framework.ShareSDK, which can't be had here: hands out the platform of
 * a name. No platform does any work.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
