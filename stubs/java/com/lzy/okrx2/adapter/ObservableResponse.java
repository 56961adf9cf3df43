/* Stands in for OkRx2 (com.lzy.okrx2), which no registry here serves: a small replacement over the OkGo stand-in and RxJava 2. */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import okhttp3.Call;

/**
 * Runs the request when subscribed and emits each answer (cached, then from the network) with its
 * source; a failed answer ends the stream with its error. Disposing cancels the call.
 */
public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(Request<T, ? extends Request> request) {
        return Observable.create(emitter -> {
            Call call = request.newCall();
            emitter.setCancellable(call::cancel);
            request.run(call, response -> {
                if (emitter.isDisposed()) {
                    return;
                }
                if (response.isSuccessful()) {
                    emitter.onNext(response);
                } else {
                    emitter.tryOnError(response.getException());
                }
            });
            emitter.onComplete();
        });
    }
}
