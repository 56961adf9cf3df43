/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file, telling the listener (on the main thread) its progress in percent.
 */
public final class DownloadRequest {

    /** The owner's lifecycle when the download is made, as in BaseRequest. */
    private final Lifecycle mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle == null ? null : lifecycle.getLifecycle();
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Request request;
        try {
            request = new Request.Builder().url(mUrl)
                    .method(mMethod.name(), mMethod == HttpMethod.POST ? RequestBody.create(null, new byte[0]) : null)
                    .build();
        } catch (IllegalArgumentException | NullPointerException e) {
            dispatch(() -> {
                mListener.onStart(mFile);
                mListener.onError(mFile, e);
                mListener.onEnd(mFile);
            });
            return;
        }
        dispatch(() -> mListener.onStart(mFile));
        EasyConfig.getInstance().getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                finish(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new ResponseException("responseCode：" + response.code(), response);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                dispatch(() -> mListener.onProgress(mFile, progress));
                            }
                        }
                    }
                    finish(null);
                } catch (Exception e) {
                    finish(e);
                }
            }
        });
    }

    private void finish(Exception error) {
        dispatch(() -> {
            if (error == null) {
                mListener.onComplete(mFile);
            } else {
                mListener.onError(mFile, error);
            }
            mListener.onEnd(mFile);
        });
    }

    private void dispatch(Runnable runnable) {
        BaseRequest.runOnMain(() -> {
            if (mListener != null && (mLifecycle == null
                    || mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED)) {
                runnable.run();
            }
        });
    }
}
