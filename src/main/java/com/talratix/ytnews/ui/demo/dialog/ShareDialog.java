/*
 * Builds a bottom share dialog with WeChat, QQ and cancel entries and reports the outcome through
 * an UmengShare.OnShareListener. A tap first dismisses the dialog and maps the tapped view to a
 * Platform; cancel, or any other view, stops there. For a platform whose app is not installed the
 * listener gets onError, with a message built from the tapped entry's label; otherwise it gets
 * onCancel for that platform.
 */
package com.talratix.ytnews.ui.demo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talratix.base.BaseDialog;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengClient;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享对话框：选一个平台分享链接或图片。
 * 分享服务不在本应用中：没有装对应客户端时回调失败，否则回调取消。
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mWechatView;
        private final TextView mQQView;
        private final TextView mCancelView;

        /** 分享的链接或图片 */
        private UMWeb mShareLink;
        private UMImage mShareImage;
        /** 是否显示开屏视频开关 */
        private boolean mShowSplashVideoSwitch = true;

        /**
         * May be null; taps then only close the dialog.
         */
        private UmengShare.OnShareListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_share);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // Anchors the dialog to the bottom edge, matching the bottom slide-in animation set
            // just before.
            setGravity(android.view.Gravity.BOTTOM);
            mWechatView = findViewById(R.id.tv_share_wechat);
            mQQView = findViewById(R.id.tv_share_qq);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            setOnClickListener(mWechatView, mQQView, mCancelView);
        }

        public Builder setShareLink(UMWeb content) {
            mShareLink = content;
            return this;
        }

        public Builder setShareImage(UMImage content) {
            mShareImage = content;
            return this;
        }

        public Builder setShowSplashVideoSwitchListener(boolean show) {
            mShowSplashVideoSwitch = show;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Dismisses on every tap, including cancel, before deciding what to report.
         */
        @Override
        public void onClick(View view) {
            dismiss();
            Platform platform;
            if (view == mWechatView) {
                platform = Platform.WECHAT;
            } else if (view == mQQView) {
                platform = Platform.QQ;
            } else {
                return;
            }
            if (mListener == null) {
                return;
            }
            // Checks through UmengClient whether the chosen platform's app is on the device before
            // reporting.
            if (!UmengClient.isAppInstalled(getContext(), platform)) {
                mListener.onError(platform, new IllegalStateException(
                        getContext().getString(R.string.dialog_share_unavailable, ((TextView) view).getText())));
                return;
            }
            mListener.onCancel(platform);
        }
    }
}
