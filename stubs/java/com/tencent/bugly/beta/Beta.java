/*
 * Stand-in for com.tencent.bugly.beta.Beta, the upgrade check of Tencent Bugly, which can't be had
 * here. No upgrade is looked for.
 */
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
