/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Hears of the result of a request run with execute, on the main thread.
 */
public abstract class Callback<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    public void downloadProgress(Progress progress) {
    }

    /** Reads the answer on the background thread; progress goes to the main thread's handler. */
    public abstract T convertResponse(okhttp3.Response response, Handler main) throws Throwable;
}
