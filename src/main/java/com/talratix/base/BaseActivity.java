/*
 * Base activity that fixes the start-up order as layout, then views, then data. It also gives
 * helpers for intent extras, click wiring and main-thread posts, and sends activity results to
 * per-call callbacks. Subclasses supply getLayoutId and initView and handle clicks in onClick.
 * Runnables are posted with the activity as token, so onDestroy can remove them. Result callbacks
 * wait in a SparseArray keyed by a random request code until their result arrives.
 */
package com.talratix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Random;

/**
 * Activity 基类：布局、初始化顺序、点击、延时任务和带回调的 startActivityForResult
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Main-looper handler, so posted runnables run on the UI thread whichever thread posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** startActivityForResult 的回调，以请求码区分 */
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        // A layout id of 0 or less skips setContentView, for subclasses that set their content
        // another way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {}

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    public boolean getBoolean(String name) {
        Bundle bundle = getBundle();
        // Missing extras and a missing key both give false.
        return bundle != null && bundle.getBoolean(name);
    }

    public Serializable getSerializable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getSerializable(name);
    }

    public boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        // Negative delays count as 0, so the target time is never before now.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // The activity is the token, which lets onDestroy remove exactly these runnables; for
        // example, postDelayed(r, 500) runs r 500 ms of uptime from now.
        return mHandler.postAtTime(r, this, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // findViewById returns null for an id not in the current layout, and this line then
            // throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // 由子类处理
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动一个 Activity，结果交给回调而不是 onActivityResult
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // 请求码只能用低 16 位
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        // nextInt(65536) yields a code from 0 to 65535; if that code is already pending, put
        // replaces its earlier callback.
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback;
        if (mActivityCallbacks != null && (callback = mActivityCallbacks.get(requestCode)) != null) {
            callback.onActivityResult(resultCode, data);
            // The entry is dropped once the callback returns, so the same code can later serve
            // another request.
            mActivityCallbacks.remove(requestCode);
            return;
        }
        // Results whose code has no callback here, such as those of plain startActivityForResult
        // calls, go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes only what was posted with this activity as token; other work on the main looper
        // is untouched.
        mHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    public interface OnActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
