/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.DownloadCheckDialog of the bundled ad SDK, whose own class is missing from the tree.
 * The dialog asking before an APK download; nothing is downloaded.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.app.Dialog;
import android.content.Context;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;

public class DownloadCheckDialog extends Dialog {

    public DialogCallback callback;

    public DownloadCheckDialog(Context context, AdData adData, int type) {
        super(context);
    }

    public interface DialogCallback {
    }
}
