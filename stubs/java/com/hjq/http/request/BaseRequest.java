/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request built from an api object: its server gives the address, its fields the parameters
 * (and headers, with {@link HttpHeader}). The answer goes through the configured handler and
 * reaches the listener on the main thread, unless the owner is destroyed by then.
 */
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static Handler sMainHandler;

    private final LifecycleOwner mLifecycle;
    /**
     * The owner's lifecycle when the request is made. A fragment that is taken away gets a new
     * one, while this one stays DESTROYED.
     */
    private final Lifecycle mOwnerLifecycle;
    private IRequestApi mApi;

    BaseRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
        mOwnerLifecycle = lifecycle == null ? null : lifecycle.getLifecycle();
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    /**
     * Builds the request from its address, parameters and headers.
     */
    abstract Request createRequest(HttpUrl url, IRequestServer server, Map<String, Object> params, Map<String, String> headers);

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final IRequestServer server = mApi instanceof IRequestServer ? (IRequestServer) mApi : EasyConfig.getInstance().getServer();
        final IRequestHandler handler = EasyConfig.getInstance().getHandler();
        final Type type = resultType(listener);

        final Call call;
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            Map<String, String> headers = new LinkedHashMap<>();
            collectFields(params, headers);
            String address = server.getHost() + server.getPath() + mApi.getApi();
            HttpUrl url = HttpUrl.parse(address);
            if (url == null) {
                throw new IllegalArgumentException("Bad request address: " + address);
            }
            Request request = createRequest(url, server, params, headers);
            EasyLog.print(request.method() + " " + request.url() + " " + params);
            call = server.getClient().newCall(request);
        } catch (Exception e) {
            runOnMain(() -> {
                if (isAlive()) {
                    callback.onStart(null);
                    callback.onFail(handler.requestFail(mLifecycle, mApi, e));
                    callback.onEnd(null);
                }
            });
            return;
        }

        runOnMain(() -> {
            if (isAlive()) {
                callback.onStart(call);
            }
        });

        if (server.getMode() == CacheMode.USE_CACHE_ONLY) {
            Object cache = handler.readCache(mLifecycle, mApi, type);
            if (cache != null) {
                deliver(callback, call, cache, null);
                return;
            }
        }

        // Unlike EasyHttp, which cancels a request's call when its owner is destroyed, this stub
        // lets the call run to its end and only drops the callbacks, through the isAlive check in
        // deliver.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, handler.requestFail(mLifecycle, mApi, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycle, mApi, response, type);
                } catch (Exception e) {
                    response.close();
                    deliver(callback, call, null, handler.requestFail(mLifecycle, mApi, e));
                    return;
                }
                if (result != response && !(result instanceof InputStream)) {
                    response.close();
                }
                if (server.getMode() == CacheMode.USE_CACHE_ONLY) {
                    handler.writeCache(mLifecycle, mApi, response, result);
                }
                deliver(callback, call, result, null);
            }
        });
    }

    private void deliver(OnHttpListener<Object> callback, Call call, Object result, Exception error) {
        runOnMain(() -> {
            if (!isAlive()) {
                return;
            }
            if (error == null) {
                callback.onSucceed(result);
            } else {
                callback.onFail(error);
            }
            callback.onEnd(call);
        });
    }

    boolean isAlive() {
        return mOwnerLifecycle == null || mOwnerLifecycle.getCurrentState() != Lifecycle.State.DESTROYED;
    }

    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (BaseRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(runnable);
    }

    /**
     * The api object's fields, its servers' included: {@link HttpIgnore} ones and nulls are left
     * out, {@link HttpHeader} ones become headers, {@link HttpRename} gives another name.
     */
    private void collectFields(Map<String, Object> params, Map<String, String> headers) throws IllegalAccessException {
        for (Class<?> clazz = mApi.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (value == null) {
                    continue;
                }
                HttpRename rename = field.getAnnotation(HttpRename.class);
                String name = rename != null ? rename.value() : field.getName();
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    headers.put(name, String.valueOf(value));
                } else if (!params.containsKey(name)) {
                    params.put(name, value);
                }
            }
        }
    }

    /**
     * The type the listener wants: the type argument of its HttpCallback or OnHttpListener.
     */
    private static Type resultType(Object listener) {
        if (listener == null) {
            return Object.class;
        }
        for (Class<?> clazz = listener.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return argument((ParameterizedType) superType);
            }
            for (Type face : clazz.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return argument((ParameterizedType) face);
                }
            }
        }
        return Object.class;
    }

    private static Type argument(ParameterizedType type) {
        Type argument = type.getActualTypeArguments()[0];
        return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
    }
}
