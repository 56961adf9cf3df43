/*
 * Stand-in for com.fort.andJni.JniLib1748226476, the packer's class through which the bundled
 * com.fenrevex.sdk code calls the code that the packer moved into a native library. That library
 * is not here and its code is not rebuilt: the calls compile and return defaults.
 */
package com.fort.andJni;

public class JniLib1748226476 {

    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
