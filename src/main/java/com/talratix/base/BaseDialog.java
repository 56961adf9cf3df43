/*
 * A title-less dialog over a transparent window background, built through a fluent Builder. The
 * Builder holds the width, height, gravity, animation and cancel settings until create makes the
 * dialog and copies them into the window attributes. Later create or show calls reuse that same
 * dialog. The content, gravity and cancel setters also update a dialog already made, but width,
 * height and animation count only before create. The self-typed parameter B lets a subclass
 * builder chain its own setters.
 */
package com.talratix.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 对话框基类，由 {@link Builder} 构建
 */
public class BaseDialog extends Dialog {

    /** 无动画 */
    public static final int ANIM_EMPTY = 0;
    /** 默认动画 */
    public static final int ANIM_DEFAULT = -1;
    /** 缩放动画 */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /** 吐司动画 */
    public static final int ANIM_TOAST = android.R.style.Animation_Toast;
    /** 底部弹出动画 */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        // Theme_Dialog gives a floating window; the title feature is dropped here because
        // requestWindowFeature has to come before any setContentView.
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Transparent, so only the content view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Each setter returns (B) this; the cast holds when a subclass names itself as B, as in class
     * MyBuilder extends Builder<MyBuilder>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Main-looper handler, so post and postDelayed run their work on the UI thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        private BaseDialog mDialog;
        private View mContentView;

        /**
         * ANIM_DEFAULT (-1) is a marker, not a style id: create then keeps the theme's window
         * animation, while ANIM_EMPTY (0) sets no animation.
         */
        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int id) {
            // Inflating against a throwaway FrameLayout, without attaching to it, keeps the
            // layout_width and layout_height from the XML, which the other overload then reads.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only a size still at WRAP_CONTENT is taken from the view, so an earlier setWidth
                // or setHeight wins; for example, setWidth(MATCH_PARENT) followed by a layout
                // 300px wide keeps MATCH_PARENT.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            if (mDialog != null) {
                // A dialog already made gets the new view at once; its window size is not
                // recomputed.
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * 创建对话框，内容布局必须已经设置
         */
        public BaseDialog create() {
            // Without content there is nothing to show, so create fails at once.
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Only the first call builds; later calls return the same dialog without reapplying
            // the stored settings.
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
                mDialog.setCancelable(mCancelable);
                // Touching outside can cancel only a cancelable dialog; for example,
                // setCancelable(false) with the default outside-touch true gives false here.
                mDialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
                Window window = mDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = mWidth;
                    params.height = mHeight;
                    params.gravity = mGravity;
                    if (mAnimStyle != ANIM_DEFAULT) {
                        params.windowAnimations = mAnimStyle;
                    }
                    // The attributes are written back as a whole; changing the returned params
                    // alone does not update the window.
                    window.setAttributes(params);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            create();
            // A dialog that is already showing is just returned.
            if (!isShowing()) {
                mDialog.show();
            }
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(int id) {
            if (mContentView == null) {
                // A lookup before setContentView fails here rather than returning null.
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(id);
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

        public boolean post(Runnable r) {
            return mHandler.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mHandler.postDelayed(r, delayMillis);
        }

        /**
         * Both setOnClickListener overloads register the builder itself, so every one of those
         * clicks arrives here.
         */
        @Override
        public void onClick(View view) {
            // 由子类处理
        }
    }
}
