/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * A request being built: url, parameters, headers, cache settings and the converter; run through
 * an adapter (adapt) or with a callback (execute).
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    private String mCacheKey;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;
    private Converter<T> mConverter;
    private Object mTag;

    public Request(String url) {
        this.url = url;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.urlParamsMap.putAll(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, float value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, double value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, boolean value) {
        params.put(key, value);
        return (R) this;
    }

    /** A header without a value is not sent, as OkGo's HttpHeaders drops it. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R cacheKey(String key) {
        mCacheKey = key;
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        mCacheMode = mode;
        return (R) this;
    }

    /** Milliseconds a cached answer stays good; -1 for always. */
    public R cacheTime(long time) {
        mCacheTime = time;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        mConverter = converter;
        return (R) this;
    }

    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** The OkHttp request, with the parameters in the query (GET) or the body (POST). */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl url);

    /** The OkHttp call of this request, with its headers and tag. */
    public Call newCall() {
        okhttp3.Request.Builder builder = generateRequest(HttpUrl.get(url)).tag(mTag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    private String cacheKey() {
        if (mCacheKey != null) {
            return mCacheKey;
        }
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Receives the answers of one run, in order. */
    public interface Receiver<T> {
        void onResponse(Response<T> response);
    }

    /**
     * Runs the request on this thread as its cache mode says, handing each answer (cached, then
     * from the network) to the receiver. The call is handed out first so that it can be cancelled.
     */
    public void run(Call call, Receiver<T> receiver) {
        CacheEntity<?> cached = CacheManager.getInstance().get(cacheKey());
        if (cached != null && cached.checkExpire(mCacheTime)) {
            cached = null;
        }
        if (mCacheMode == CacheMode.USE_CACHE_ONLY || (mCacheMode == CacheMode.IF_NONE_CACHE_REQUEST && cached != null)) {
            receiver.onResponse(cached != null ? fromCache(cached) : Response.<T>error(true, new IOException("no cache: " + cacheKey())));
            return;
        }
        if (mCacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cached != null) {
            receiver.onResponse(fromCache(cached));
        }
        Response<T> answer;
        try (okhttp3.Response raw = call.execute()) {
            if (!raw.isSuccessful()) {
                throw new IOException("HTTP " + raw.code() + " " + raw.message());
            }
            MediaType type = raw.body().contentType();
            byte[] data = raw.body().bytes();
            answer = Response.success(false, mConverter.convertResponse(
                    raw.newBuilder().body(ResponseBody.create(type, data)).build()));
            if (mCacheMode != CacheMode.NO_CACHE) {
                CacheManager.getInstance().replace(cacheKey(), new CacheEntity<T>(cacheKey(), data, type));
            }
        } catch (Throwable e) {
            answer = Response.error(false, e);
            if (mCacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                answer = fromCache(cached);
            }
        }
        receiver.onResponse(answer);
    }

    private Response<T> fromCache(CacheEntity<?> cached) {
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url(url).build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("cache")
                .body(ResponseBody.create(cached.getType(), cached.getData()))
                .build();
        try {
            return Response.success(true, mConverter.convertResponse(raw));
        } catch (Throwable e) {
            return Response.error(true, e);
        }
    }

    /** Runs the request in the background; the callback hears of the result on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.<T>error(false, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    T body = callback.convertResponse(raw, main);
                    main.post(() -> callback.onSuccess(Response.success(false, body)));
                } catch (Throwable e) {
                    main.post(() -> callback.onError(Response.<T>error(false, e)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
