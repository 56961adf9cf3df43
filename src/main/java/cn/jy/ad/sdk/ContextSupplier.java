package cn.jy.ad.sdk;

import android.content.Context;

/**
 * Hands out a context when the ad code needs one; may return null once it is gone.
 */
public interface ContextSupplier {

    Context context();
}
