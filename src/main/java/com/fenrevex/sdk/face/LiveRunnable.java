/*
 * Runnable holding a FaceLiveUtils; the constructor calls JniLib1748226476.cV and run() is empty.
 */
package com.fenrevex.sdk.face;

import com.fort.andJni.JniLib1748226476;

class LiveRunnable implements Runnable {
    FaceLiveUtils liveUtils;
	
   LiveRunnable(final FaceLiveUtils paramFaceLiveUtils) {
      JniLib1748226476.cV(this, paramFaceLiveUtils, 666);
    }

   public void run() {}
}
