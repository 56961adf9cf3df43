/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ConfirmDialog of the bundled ad SDK, whose own class is missing from the tree.
 * The confirm dialog of the reward screens.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.app.Dialog;
import android.content.Context;

public class ConfirmDialog extends Dialog {

    public final SureDialogCallback callback;

    public ConfirmDialog(Context context, SureDialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    public interface SureDialogCallback {

        void onSure();

        void onCancel();
    }
}
