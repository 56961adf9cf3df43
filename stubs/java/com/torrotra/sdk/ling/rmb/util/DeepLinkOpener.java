/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.DeepLinkOpener of the bundled ad SDK, whose own class is missing from the tree.
 * Opens an ad's deep link; it opens nothing.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;

public class DeepLinkOpener {

    public static final DeepLinkOpener INSTANCE = new DeepLinkOpener();

    public void open(Context context, String deepLink, String title, String subtitle) {
    }
}
