/*
 * Base activity that ties a screen's title bar, status bar, toasts, loading dialog, and location
 * lookup together. initLayout finds the first TitleBar in the content view, makes this activity
 * its listener, and sets up the status bar. HTTP callbacks show and hide a shared loading dialog
 * through a counter, so overlapping requests keep one dialog open until the last one ends.
 * getLastLocation answers at once when a location permission is held; otherwise it queues the
 * listener until onRequestPermissionsResult. Resumes after the first are passed on to visible
 * AppFragments.
 */
package com.talratix.ytnews.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.talratix.base.BaseActivity;
import com.talratix.base.BaseDialog;
import com.talratix.widget.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 项目中 Activity 的基类：标题栏、沉浸式状态栏、吐司、加载对话框和定位
 */
public abstract class AppActivity extends BaseActivity implements TitleBar.OnTitleBarListener, OnHttpListener<Object> {

    /** 定位权限的请求码 */
    private static final int LOCATION_REQUEST_CODE = 0x4c4f;

    /** 标题栏 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框显示次数，全部隐藏后才关闭 */
    private int mDialogCount;

    /** 等待定位权限的回调 */
    private final List<OnLocationSuccessListener> mLocationListeners = new ArrayList<>();

    /** 是否已经 resume 过一次 */
    private boolean mResumed;

    @Override
    protected void initLayout() {
        super.initLayout();
        // A missing title bar is allowed. When the layout gives the bar no text, it takes the
        // activity title.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
            if (getTitleBar().getTitle().length() == 0) {
                getTitleBar().setTitle(getTitle());
            }
        }
        // Subclasses that return false skip both the status bar setup and the title bar hand-off.
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体是否深色
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Created once on first use and reused after that.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏，子类可在此基础上修改
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .keyboardEnable(true);
    }

    /**
     * 内容布局中的标题栏，没有时为 null
     */
    public TitleBar getTitleBar() {
        // Only a found bar is cached. While none exists, the search runs again on every call.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(findViewById(Window.ID_ANDROID_CONTENT));
        }
        return mTitleBar;
    }

    /**
     * A depth-first search in child order that checks the root itself first. The first TitleBar it
     * meets wins.
     */
    private static TitleBar obtainTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = obtainTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the activity title and the bar in step.
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void setTitle(int id) {
        // Goes through the text overload so the bar is updated too.
        setTitle(getString(id));
    }

    /**
     * 标题栏左边被点击：返回
     */
    @Override
    public void onLeftClick(View view) {
        // The left button acts as the back key.
        onBackPressed();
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

    /**
     * 请求开始：显示加载对话框
     */
    @Override
    public void onStart(Call call) {
        // This is the HTTP listener's start, not the activity lifecycle onStart, which takes no
        // argument.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    /**
     * 请求失败：吐司提示原因
     */
    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    /**
     * 请求结束：隐藏加载对话框
     */
    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count rises at once, but the dialog appears only after 300 ms and only if the count
        // is still positive. A request that starts and ends within 100 ms takes the count to 1 and
        // back to 0, so the posted check returns without showing anything.
        mDialogCount++;
        postDelayed(() -> {
            if (mDialogCount <= 0 || isFinishing() || isDestroyed()) {
                return;
            }
            // One dialog is created on demand and reused, and the user cannot cancel it.
            if (mDialog == null) {
                mDialog = new BaseDialog.Builder<>(this)
                        .setContentView(new ProgressBar(this))
                        .setCancelable(false)
                        .create();
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }, 300);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // While the activity is finishing or destroyed the count is left as it is, and onDestroy
        // dismisses the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The count never drops below zero, so an unmatched hide leaves it at 0.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Only the last hide dismisses the dialog. With two requests in flight the count goes 2,
        // 1, 0, and the dialog closes at 0.
        if (mDialogCount != 0 || mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * 取最近一次的位置；没有定位权限时先申请，得到权限后再回调
     */
    public void getLastLocation(OnLocationSuccessListener listener) {
        // Either location permission is enough. Only when both are missing is the listener queued
        // and both permissions requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mLocationListeners.add(listener);
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            return;
        }
        Location location = findLastLocation();
        // With no known location, the listener is never called.
        if (location != null) {
            listener.onLocationSuccess(location);
        }
    }

    /**
     * Both callers confirm that a location permission is held before calling this.
     */
    @SuppressWarnings("MissingPermission")
    private Location findLastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Looks only at enabled providers and keeps the fix with the latest time.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_REQUEST_CODE) {
            return;
        }
        // Queued listeners are taken and cleared before the result is checked, so a denial drops
        // them for good.
        List<OnLocationSuccessListener> listeners = new ArrayList<>(mLocationListeners);
        mLocationListeners.clear();
        boolean granted = false;
        // Any single grant is enough, such as coarse only. An empty result, as from a cancelled
        // request, counts as denied.
        for (int result : grantResults) {
            granted |= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            return;
        }
        Location location = findLastLocation();
        if (location == null) {
            return;
        }
        for (OnLocationSuccessListener listener : listeners) {
            listener.onLocationSuccess(location);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag.
        if (!mResumed) {
            mResumed = true;
            return;
        }
        // 从别的界面回来：通知正在显示的 Fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only fragments that are visible and have their menu shown are told.
            if (fragment instanceof AppFragment && fragment.isVisible() && fragment.isMenuVisible()) {
                ((AppFragment<?>) fragment).onActivityResume();
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden using the current focus before the activity finishes.
        hideKeyboard(getCurrentFocus());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before destruction, which avoids Android's leaked
        // window error.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    /**
     * 定位成功的回调
     */
    public interface OnLocationSuccessListener {

        void onLocationSuccess(Location location);
    }
}
