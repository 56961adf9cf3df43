/*
 * Stand-in for cn.wh.auth.OnCallBack of the cyber-ID (网证) authentication SDK, which can't be had
 * here: takes the outcome of an authentication.
 */
package cn.wh.auth;

import cn.wh.auth.bean.Result;

public interface OnCallBack {

    void onResult(Result result);
}
