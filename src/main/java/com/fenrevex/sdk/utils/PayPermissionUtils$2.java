/*
 * A dialog button listener: onClick forwards the dialog and the button index, and the constructor
 * forwards the context, each with this instance and a fixed integer, to JniLib1748226476.cV.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fort.andJni.JniLib1748226476;

final class PayPermissionUtils$2 implements DialogInterface.OnClickListener {
Context val$context;

    PayPermissionUtils$2(final Context context) {
        JniLib1748226476.cV(this, context, 764);
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        JniLib1748226476.cV(this, dialog, which, 763);
    }
}
