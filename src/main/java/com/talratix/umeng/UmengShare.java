/*
 * Adapts UMeng's share callbacks to the app's own OnShareListener. ShareListenerWrapper keeps the
 * Platform it was built with and passes that, not the SHARE_MEDIA that UMeng reports, to the
 * matching listener method.
 */
package com.talratix.umeng;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sharing to a platform through UMeng: the listener told how it went.
 */
public final class UmengShare {

    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /**
     * Turns UMeng's answer into the listener's.
     */
    static final class ShareListenerWrapper implements UMShareListener {

        /**
         * The platform is fixed at construction, so every callback reports this same value
         * whatever media argument UMeng passes.
         */
        private final Platform platform;
        private final OnShareListener listener;

        ShareListenerWrapper(Platform platform, OnShareListener listener) {
            this.platform = platform;
            this.listener = listener;
        }

        /**
         * The start of a share is not forwarded, because OnShareListener has no matching method.
         */
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            // The listener may be null, so each callback checks it first and does nothing when it
            // is absent.
            if (listener != null) {
                listener.onSucceed(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            if (listener != null) {
                listener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (listener != null) {
                listener.onCancel(platform);
            }
        }
    }
}
