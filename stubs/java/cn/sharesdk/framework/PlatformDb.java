/*
 * Stand-in for cn.sharesdk.framework.PlatformDb of ShareSDK, which can't be had here: the stored
 * data of the user signed in on a platform. No one signs in, so every value is null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
