/*
 * Stand-in for cj.mobile.CJMobileAd of the CJ mobile ad SDK, which can't be had here. It serves no
 * ads and sends nothing anywhere.
 */
package cj.mobile;

public class CJMobileAd {

    /**
     * The ad service would tie its ads to this user; the stand-in keeps nothing.
     */
    public static void setAppUserId(String userId) {
    }
}
