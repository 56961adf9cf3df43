/*
 * Receives the permission library's two result callbacks and hands each one, with this instance,
 * its permission list and its flag, to JniLib1748226476.cV with a fixed integer.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1748226476;
import com.hjq.permissions.OnPermission;

import java.util.List;

final class PayPermissionUtils$1 implements OnPermission {
@Override
public void hasPermission(List<String> granted, boolean all) {
        JniLib1748226476.cV(this, granted, all, 760);
    }

@Override
public void noPermission(List<String> denied, boolean never) {
        JniLib1748226476.cV(this, denied, never, 761);
    }

PayPermissionUtils.IRequestPermissionResult val$requestPermissionResult;

    /**
     * No field is assigned in Java; the result listener goes to the same native call.
     */
    PayPermissionUtils$1(final PayPermissionUtils.IRequestPermissionResult requestPermissionResult) {
        JniLib1748226476.cV(this, requestPermissionResult, 762);
    }
}
