/*
 * Builds a bottom-animated update dialog that cannot be cancelled by the back key or an outside
 * touch, showing a version name and a scrollable update log. Its two buttons both route to
 * onClick: close dismisses and notifies the cancel listener, and update dismisses, notifies the ok
 * listener, then opens the download URL through JumpUtil. The setters only change views or fields,
 * so they can be called in any order after construction.
 */
package com.talratix.ytnews.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;
import com.talratix.ytnews.aop.SingleClick;
import com.talratix.ytnews.util.JumpUtil;

/**
 * 版本更新对话框
 */
public final class JDUpdateDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        private boolean mForceUpdate;
        private String mDownloadUrl;

        private View.OnClickListener mOnCancelListaner;
        private View.OnClickListener mOnOkListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.jd_dialog_update);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // Because the dialog is not cancelable, it closes only through the two buttons handled
            // in onClick.
            setCancelable(false);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);

            // Both views are registered with this builder as their click listener, which is how
            // taps reach onClick.
            setOnClickListener(mUpdateView, mCloseView);

            // A scrolling movement method lets a long update log scroll inside the TextView.
            mContentView.setMovementMethod(new ScrollingMovementMethod());
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence log) {
            mContentView.setText(log);
            // Only null hides the log; an empty string still leaves the view visible.
            mContentView.setVisibility(log == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // Hiding close leaves update as the only way out of the dialog.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
        
        public Builder setCancelListaner(View.OnClickListener Listener) {
        	mOnCancelListaner = Listener;
            return this;
        }
        
        public Builder setOkListaner(View.OnClickListener Listener) {
        	mOnOkListener = Listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the cancel callback runs, and the callback receives
            // the close view.
            if(view == mCloseView) {
                dismiss();
                if(mOnCancelListaner != null)
                	mOnCancelListaner.onClick(view);
            } else if(view == mUpdateView) {
                dismiss();
                if(mOnOkListener != null)
                	mOnOkListener.onClick(view);
                // The browser is opened after the ok listener has run, using whatever URL
                // setDownloadUrl last stored.
                JumpUtil.startBrowers(mDownloadUrl);
            }
        }
    }
}
