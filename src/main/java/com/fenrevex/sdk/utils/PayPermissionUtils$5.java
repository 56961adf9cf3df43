/*
 * A dialog button listener with no fields; its constructor and onClick each forward this instance
 * and any arguments, with a fixed integer, to JniLib1748226476.cV.
 */
package com.fenrevex.sdk.utils;

import android.content.DialogInterface;

import com.fort.andJni.JniLib1748226476;

final class PayPermissionUtils$5 implements DialogInterface.OnClickListener {
PayPermissionUtils$5() {
        JniLib1748226476.cV(this, 770);
    }

@Override
public void onClick(DialogInterface dialog, int which) {
        JniLib1748226476.cV(this, dialog, which, 769);
    }
}
