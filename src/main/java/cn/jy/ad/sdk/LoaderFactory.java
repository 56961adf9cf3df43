package cn.jy.ad.sdk;

import android.content.Context;

/**
 * Makes the class loader from which JySdkManager loads the ad code.
 */
public interface LoaderFactory {

    ClassLoader createClassLoader(Context context, ClassLoader parent);
}
