/*
 * Builds a version update dialog that shows a version name and a scrollable update log, with
 * update and close buttons. Close dismisses and calls an optional click listener. Update opens the
 * download URL in another app through an ACTION_VIEW intent. A forced update hides the close
 * button, and the update button dismisses only while close is visible, so a forced dialog stays
 * open after the user taps update.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.ytnews.R;

/**
 * 版本更新对话框：更新时用浏览器打开下载地址
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        private String mDownloadUrl;
        /**
         * Called with the close view after the dialog is dismissed; may be null.
         */
        private View.OnClickListener mCancelListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // Non-cancelable, so it cannot be closed except through its own buttons.
            setCancelable(false);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);
            // Lets a long update log scroll inside its TextView instead of pushing the buttons off
            // screen.
            mContentView.setMovementMethod(new ScrollingMovementMethod());
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // Only null hides the log; empty text leaves an empty visible view.
            mContentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 强制更新时没有关闭按钮
         */
        public Builder setForceUpdate(boolean force) {
            // Visibility of the close button is also the flag the update click reads to decide
            // whether to dismiss.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        public Builder setCancelListaner(View.OnClickListener listener) {
            mCancelListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(view);
                }
            } else if (view == mUpdateView) {
                // Keeps a forced-update dialog on screen, so returning from the browser still
                // shows it.
                if (mCloseView.getVisibility() == View.VISIBLE) {
                    dismiss();
                }
                // Without a URL the update tap does nothing more, after the possible dismiss
                // above.
                if (TextUtils.isEmpty(mDownloadUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
                // Needed because the context may not be an Activity; starting an activity from
                // another context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // 没有浏览器
                }
            }
        }
    }
}
