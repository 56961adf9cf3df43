package com.fenrevex.sdk.openmbank;

import com.fort.andJni.JniLib1748226476;

class SCCBASDKVersion {

    /**
     * Read from outside only through FENREVEXEvokeSDK.getVersion, since this class is
     * package-private.
     */
    final static String version = "1.0.0";

    SCCBASDKVersion() {
	JniLib1748226476.cV(this, 720);
    }
}
