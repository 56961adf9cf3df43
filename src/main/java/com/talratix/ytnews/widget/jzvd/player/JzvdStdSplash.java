/*
 * A JZVD player for a splash screen that hides the top bar, the bottom bar and the progress bars
 * in every state. A tap on the blank area can open a news detail. setNewsInfo stores an id and a
 * JSON string. When the UI is toggled and both are non-empty, the detail activity starts and the
 * hosting activity finishes. updateStartImage hides the start button while playing, on error and
 * at completion, and the replay text always stays hidden.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;

public class JzvdStdSplash extends JzvdStd {

    private String newsId;
    private String newsJson;

    public JzvdStdSplash(Context context) {
        super(context);
    }

    public JzvdStdSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        WIFI_TIP_DIALOG_SHOWED = true;
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);

        // FIT_CENTER shows the whole poster inside the view, with no cropping.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Can be called at any time before a tap. If either value is null or empty, taps only toggle
     * the controls.
     */
    public void setNewsInfo(String id, String newsJson) {
        this.newsJson = newsJson;
        newsId = id;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        // topCon, bottomCon and bottomPro are ignored here, so the library cannot show the bars or
        // the bottom progress bar. Only the other four controls follow the values passed in.
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Only the active states (preparing, playing, pause and the like) hide the controls.
        // Normal, error and complete leave them as they are.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // Posting puts the visibility changes on the view's message queue, so they run on the
            // UI thread after the current work.
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i(TAG, "click blank");
        // super.onClickUiToggle runs first in any case. The detail opens only when both the id and
        // the JSON are non-empty, and then getContext() must be an AppActivity, or the cast
        // throws.
        if (!TextUtils.isEmpty(newsJson) && !TextUtils.isEmpty(newsId)) {
            NewsDetailActivity.start(getContext(), newsId, newsJson);
            ((AppActivity) getContext()).finish();
        }
    }

    @Override
    public void updateStartImage() {
        // Playing, error and complete hide the start button. Every other state keeps its current
        // visibility and only sets the play icon.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.GONE);
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.GONE);
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok);
            replayTextView.setVisibility(View.GONE);
        } else {
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok);
            replayTextView.setVisibility(View.GONE);
        }
    }

}
