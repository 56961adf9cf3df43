package cn.jy.ad.sdk;

import android.content.Context;

/**
 * The ad code is not shipped with the app and nothing fetches it, so the loader is the app's own:
 * loading cn.jy.ad.code.JySdkIter then fails and JySdkManager reports the SDK as not ready.
 */
public class DefaultLoaderFactory implements LoaderFactory {

    @Override
    public ClassLoader createClassLoader(Context context, ClassLoader parent) {
        return parent;
    }
}
