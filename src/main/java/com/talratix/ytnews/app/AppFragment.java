/*
 * Gives fragments a fixed start-up order: the layout from getLayoutId is inflated, then initView
 * and then initData run once the view exists, and onFragmentResume reports whether a resume is the
 * first. The host is kept only when it is an AppActivity. Otherwise it stays null, and the dialog,
 * post, finish and request callbacks do nothing. Request start, failure and end are passed to the
 * host, while success is left to subclasses. Bundle readers return null or false when no arguments
 * were set.
 */
package com.talratix.ytnews.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.talratix.base.BaseActivity;
import com.talratix.base.action.ViewAction;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 项目中 Fragment 的基类：布局、初始化顺序、点击，以及转给所在 Activity 的吐司和对话框
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment implements ViewAction, View.OnClickListener, OnHttpListener<Object> {

    /** 所在的 Activity */
    private A mActivity;
    /** 根布局 */
    private View mRootView;
    /** 是否第一次显示 */
    private boolean mFirstResume = true;

    /**
     * The unchecked cast relies on an AppActivity host being of the subclass's type A; a host that
     * is not an AppActivity leaves mActivity null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // the older MainActivity (base.BaseActivity) also hosts one of these: ui.news.NewsFragment
        mActivity = requireActivity() instanceof AppActivity ? (A) requireActivity() : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left; forwarding calls
        // after this do nothing.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout id the fragment has no view, so the framework does not call
        // onViewCreated, and initView and initData never run.
        if (getLayoutId() <= 0) {
            return null;
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData so data can be bound to views that already exist.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so getView returns null between onDestroyView and the next
        // onCreateView.
        mRootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag belongs to the fragment, not the view: it is true only on this instance's first
        // resume and false on every later one, even after the view is rebuilt.
        onFragmentResume(mFirstResume);
        mFirstResume = false;
    }

    /**
     * Fragment 可见时回调
     *
     * @param first 是否第一次
     */
    protected void onFragmentResume(boolean first) {}

    /**
     * 所在的 Activity 从后台回到前台时回调
     */
    protected void onActivityResume() {}

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public Application getApplication() {
        return mActivity == null ? null : mActivity.getApplication();
    }

    @Override
    public View getView() {
        // Returns the root inflated here, which is null when no layout id was given or after the
        // view was destroyed.
        return mRootView;
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // 由子类处理
    }

    public Bundle getBundle() {
        return getArguments();
    }

    public String getString(String name) {
        Bundle bundle = getBundle();
        // Missing arguments give null, as does a missing key.
        return bundle == null ? null : bundle.getString(name);
    }

    public boolean getBoolean(String name) {
        Bundle bundle = getBundle();
        // Missing arguments or a missing key give false.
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
        // Returns false without posting when the host is not an AppActivity.
        return mActivity != null && mActivity.postDelayed(r, delayMillis);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public void startActivity(Class<? extends android.app.Activity> clazz) {
        // The Intent is built from getContext, so the fragment must be attached.
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(intent, callback);
    }

    public void finish() {
        // Skips a host that is already finishing so finish is not called on it twice.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    public void toast(Object object) {
        ToastUtils.show(object);
    }

    public void showDialog() {
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    /**
     * 请求的开始、失败和结束交给所在的 Activity
     */
    @Override
    public void onStart(Call call) {
        if (mActivity != null) {
            mActivity.onStart(call);
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        if (mActivity != null) {
            mActivity.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mActivity != null) {
            mActivity.onEnd(call);
        }
    }
}
