/* Stands in for OkRx2 (com.lzy.okrx2), which no registry here serves: a small replacement over the OkGo stand-in and RxJava 2. */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

/**
 * As ObservableResponse, emitting only each answer's body.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Request<T, ? extends Request> request) {
        return new ObservableResponse<T>().adapt(request).map(Response::body);
    }
}
