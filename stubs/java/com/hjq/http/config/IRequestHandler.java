/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a response into the listener's type, and failures into the exceptions the listener gets.
 */
public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);

    Object readCache(LifecycleOwner lifecycle, IRequestApi api, Type type);

    boolean writeCache(LifecycleOwner lifecycle, IRequestApi api, Response response, Object result);
}
