/*
 * A JZVD player with its own layout for audio-style playback. A background image rotates while
 * playing, and the image stops when playback pauses, completes, errors or returns to normal. It
 * hides the progress widgets and the fullscreen button and ignores fullscreen clicks. Each
 * UI-change override runs the library's change first, then adjusts visibility and the animation,
 * and then reports the state to an optional listener.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;

public class JzvdStdRadio extends JzvdStd {

    OnStateChangedListener onStateChangedListener;

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Found in init from the custom layout. Every UI-change override except the preparing one uses
     * it, so the layout must contain R.id.radio_playbg.
     */
    public ImageView playingBg;

    public JzvdStdRadio(Context context) {
        super(context);
    }

    public JzvdStdRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Replaces the library's standard layout. The views that init looks up must exist in this
        // layout.
        return R.layout.jd_jzvd_radio;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        WIFI_TIP_DIALOG_SHOWED = true;
        playingBg = findViewById(R.id.radio_playbg);
        // These widgets are hidden after super.init has set up the standard views, so this player
        // never shows progress or the total time.
        bottomProgressBar.setVisibility(GONE);
        progressBar.setVisibility(INVISIBLE);
        totalTimeTextView.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A poster tap while playing or paused only toggles the controls. A poster tap in any
        // other state goes to the library. Taps on the fullscreen button are dropped, and all
        // other clicks go to the library.
        if (v.getId() == R.id.poster && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            onClickUiToggle();
        } else if (v.getId() != R.id.fullscreen) {
            // 全屏按钮不响应
            super.onClick(v);
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Clearing the animation also sets getAnimation() to null, which lets the next playing
        // state start the rotation again.
        playingBg.clearAnimation();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        posterImageView.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(INVISIBLE);
        // The rotation starts only when none is attached, so moving between the show and clear
        // playing states does not restart it.
        if (playingBg.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            playingBg.startAnimation(animation);
        }
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // The poster stays visible during playback, so the rotating image shows instead of the
        // video surface.
        posterImageView.setVisibility(VISIBLE);
        if (playingBg.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            playingBg.startAnimation(animation);
        }
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        posterImageView.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(INVISIBLE);
        // Pause, complete, error and normal all stop the rotation. This leaves the image still at
        // its current angle until playback resumes.
        playingBg.clearAnimation();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        posterImageView.setVisibility(VISIBLE);
        playingBg.clearAnimation();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        posterImageView.setVisibility(VISIBLE);
        playingBg.clearAnimation();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        posterImageView.setVisibility(VISIBLE);
        playingBg.clearAnimation();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

}
