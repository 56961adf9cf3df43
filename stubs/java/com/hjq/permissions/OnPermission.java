// Stands in for com.hjq.permissions.OnPermission (XXPermissions 9.x, not served on Maven Central):
// the result callback of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Some or all of the asked permissions were granted.
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * Some permissions were denied; never is true when asking again cannot prompt.
     */
    void noPermission(List<String> denied, boolean never);
}
