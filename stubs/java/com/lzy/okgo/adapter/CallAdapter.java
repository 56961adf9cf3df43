/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

/**
 * Turns a request into the caller's kind of call (an Rx Observable).
 */
public interface CallAdapter<T, R> {

    R adapt(Request<T, ? extends Request> request);
}
