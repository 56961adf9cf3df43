/*
 * Stand-in for cn.wh.auth.WAuthService of the cyber-ID (网证) authentication SDK, which can't be
 * had here. It authenticates no one: every request answers "cancelled" (code C0000009), never a
 * pass.
 */
package cn.wh.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {

    public WAuthService(Context context, WParams params) {
    }

    /**
     * Answers on the main thread.
     */
    public void getAuthResult(final OnCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(new Result("C0000009", "用户取消认证", null));
            }
        });
    }
}
