/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.RichFileProviderListener of the bundled ad SDK, whose own class is missing from the tree.
 * The file provider the SDK looks up by name to hand a downloaded APK to the installer.
 */
package com.torrotra.sdk.ling.rmb.common;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface RichFileProviderListener {

    Uri getUriFile(Context context, String authority, File file);
}
