/*
 * Extends the JzvdStd video player for a vertical feed. It adds a fullscreen button that is shown
 * only for landscape video, a seek-time overlay that stays up while the progress bar is dragged
 * and hides 1500 ms after release, and a speed button whose panel lists TikTokPlaybackSpeed's
 * speeds. It also adds a long-press on the surface that plays at 2x and can be locked by swiping
 * down to the bottom. onTouch drives the long-press: down posts temporarySpeedRunnable, move
 * checks slop or the lock zone, and up or cancel finishes it. TikTokSpeedGestureState holds the
 * phase, and updateSpeedGestureUi mirrors it into the tips, the speed button and the overlay
 * listener. Player state callbacks reapply, cancel or unlock the speed.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.flyco.roundview.RoundLinearLayout;
import com.talratix.ytnews.R;

import java.util.Timer;
import java.util.TimerTask;

public class JzvdStdTikTok extends JzvdStd {
    RoundLinearLayout mFullScreenBtn;
    /**
     * Video size from onVideoSizeChanged; both stay 0 until the first report, and checkFullScreen
     * does nothing while either is 0.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    RoundLinearLayout seekTimeLayout;
    /**
     * Non-null while a seek-time hide is pending or the field was not yet cleared; its identity
     * tells a stale hide task from the current one.
     */
    Timer progressDismissTimer;
    /**
     * Static, so the user's chosen speed is shared by every instance of this player until
     * resetSelectedSpeed sets it back to 1.0.
     */
    private static float selectedSpeed = 1.0f;
    RoundLinearLayout mSpeedButton;
    RoundLinearLayout mSpeedPanel;
    TextView mSpeedButtonText;
    TextView mSpeedTip;
    TextView mSpeedLockTip;
    private TikTokSpeedGestureState speedGestureState;
    private OnSpeedGestureOverlayVisibilityChangedListener overlayVisibilityChangedListener;
    /**
     * Last visibility reported to the listener; starts true so the listener hears only real
     * changes after registration.
     */
    private boolean pageOverlayVisible = true;
    /**
     * Touch-down coordinates, kept to measure slop before the long-press fires and the down-swipe
     * distance after it.
     */
    private float speedDownX;
    private float speedDownY;
    /**
     * Set once the finger moves past slop, lifts or is cancelled; the runnable and the move
     * handler check it so a stale long-press does nothing.
     */
    private boolean longPressCanceled;

    private final Runnable temporarySpeedRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs one long-press timeout after touch-down; gives up if the press was cancelled,
            // the player is not playing, paused or prepared, or 2x is already locked.
            if (longPressCanceled || !isSpeedChangeAllowed() || getSpeedGestureState().isLocked()) {
                return;
            }
            getSpeedGestureState().beginTemporary();
            applyPlaybackSpeed(2.0f);
            updateSpeedGestureUi();
            // Keeps scrolling ancestors from taking the following moves, so the finger can slide
            // toward the lock zone without the page scrolling.
            setParentInterceptDisallowed(true);
            hideSpeedPanel();
        }
    };

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void resetSelectedSpeed() {
        selectedSpeed = 1.0f;
    }

    public void setOnSpeedGestureOverlayVisibilityChangedListener(OnSpeedGestureOverlayVisibilityChangedListener listener) {
        this.overlayVisibilityChangedListener = listener;
        // Pushes the current value straight away so the new listener starts in step with the
        // gesture state.
        pageOverlayVisible = !getSpeedGestureState().shouldHidePageOverlay();
        if (listener != null) {
            listener.onVisibilityChanged(pageOverlayVisible);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        WIFI_TIP_DIALOG_SHOWED = true;
        mFullScreenBtn = findViewById(R.id.tiktok_fullscreen);
        // Hidden until checkFullScreen finds the video is landscape.
        mFullScreenBtn.setVisibility(GONE);
        mFullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No entering fullscreen once playback has completed.
                if (state == STATE_AUTO_COMPLETE) {
                    return;
                }
                if (screen != SCREEN_FULLSCREEN) {
                    gotoFullscreen();
                }
            }
        });
        seekTimeLayout = findViewById(R.id.seek_time_layout);
        seekTimeLayout.setVisibility(GONE);
        mSpeedButton = findViewById(R.id.tiktok_speed_button);
        mSpeedPanel = findViewById(R.id.tiktok_speed_panel);
        mSpeedButtonText = findViewById(R.id.tiktok_speed_text);
        mSpeedTip = findViewById(R.id.tiktok_speed_tip);
        mSpeedLockTip = findViewById(R.id.tiktok_speed_lock_tip);
        if (mSpeedTip != null) {
            mSpeedTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSpeedGestureState().isLocked()) {
                        unlockSpeedGesture();
                    }
                }
            });
        }
        initSpeedControls();
        // Replaces the base seek listener so dragging shows the seek-time overlay instead of the
        // base behaviour.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i("JZVD", "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
                cancelProgressTimer();
                // Walks every ancestor, so no parent steals the drag from the seek bar.
                ViewParent vpdown = getParent();
                while (vpdown != null) {
                    vpdown.requestDisallowInterceptTouchEvent(true);
                    vpdown = vpdown.getParent();
                }
                showProgressTime();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                long duration = getDuration();
                // Progress is a percentage of duration: progress 25 of a 200000 ms video shows
                // 50000 ms. The int times long product is computed as long.
                currentTimeTextView.setText(JZUtils.stringForTime(progress * duration / 100));
                showProgressTime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("JZVD", "bottomProgress onStopTrackingTouch [" + this.hashCode() + "] ");
                startProgressTimer();
                ViewParent vpup = getParent();
                while (vpup != null) {
                    vpup.requestDisallowInterceptTouchEvent(false);
                    vpup = vpup.getParent();
                }
                // When not playing or paused, the drag only hides the time overlay and does not
                // seek.
                if (state != STATE_PLAYING &&
                        state != STATE_PAUSE) {
                    dismissProgressTime();
                    return;
                }
                long time = seekBar.getProgress() * getDuration() / 100;
                seekToManulPosition = seekBar.getProgress();
                mediaInterface.seekTo(time);
                Log.i("JZVD", "seekTo " + time + " [" + this.hashCode() + "] ");
                dismissProgressTime();
            }
        });
    }

    private void initSpeedControls() {
        updateSpeedButtonText();
        if (mSpeedButton != null) {
            mSpeedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSpeedPanel();
                }
            });
        }
        buildSpeedPanel();
    }

    private void buildSpeedPanel() {
        if (mSpeedPanel == null) {
            return;
        }
        mSpeedPanel.removeAllViews();
        // One centred TextView per supported speed; the panel is rebuilt whenever the highlight
        // must change.
        for (final float speed : TikTokPlaybackSpeed.getSupportedSpeeds()) {
            TextView item = new TextView(getContext());
            item.setText(TikTokPlaybackSpeed.formatSpeed(speed));
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(12), dp(7), dp(12), dp(7));
            item.setSingleLine(true);
            // The selected speed is white and the others are translucent white.
            item.setTextColor(isSelectedSpeed(speed) ? Color.WHITE : Color.parseColor("#CCFFFFFF"));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSpeed = speed;
                    updateSpeedButtonText();
                    buildSpeedPanel();
                    hideSpeedPanel();
                    // While 2x is active, the choice is only stored; unlocking, finishing the
                    // gesture or onStatePlaying applies it later.
                    if (!getSpeedGestureState().isFastSpeedActive()) {
                        applyPlaybackSpeed(selectedSpeed);
                    }
                }
            });
            mSpeedPanel.addView(item);
        }
    }

    private void toggleSpeedPanel() {
        if (mSpeedPanel == null) {
            return;
        }
        if (mSpeedPanel.getVisibility() == VISIBLE) {
            hideSpeedPanel();
        } else {
            // Rebuilt before showing so the highlight matches selectedSpeed.
            buildSpeedPanel();
            mSpeedPanel.setVisibility(VISIBLE);
        }
    }

    private void hideSpeedPanel() {
        if (mSpeedPanel != null) {
            mSpeedPanel.setVisibility(GONE);
        }
    }

    private void updateSpeedButtonText() {
        if (mSpeedButtonText != null) {
            String text = TikTokPlaybackSpeed.formatSpeed(selectedSpeed);
            // At 1.0 the button shows a fixed label instead of the formatted speed.
            mSpeedButtonText.setText(isSelectedSpeed(1.0f) ? "倍速" : text);
        }
    }

    private int dp(float value) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 12 dp at density 3 gives 36 + 0.5, truncated to 36.
        return (int) (value * density + 0.5f);
    }

    private boolean isSelectedSpeed(float speed) {
        // Compares with a tolerance because float speeds may not match exactly.
        return Math.abs(selectedSpeed - speed) < 0.0001f;
    }

    private boolean isSpeedChangeAllowed() {
        // Speed may change only with a media interface and in the playing, paused or prepared
        // state.
        return mediaInterface != null && (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_PREPARED);
    }

    private void applyPlaybackSpeed(float speed) {
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speed);
        }
    }

    /**
     * Created on first use, so every caller shares one state object even if it is reached early.
     */
    private TikTokSpeedGestureState getSpeedGestureState() {
        if (speedGestureState == null) {
            speedGestureState = new TikTokSpeedGestureState();
        }
        return speedGestureState;
    }

    /**
     * Tip text priority is locked, then temporary or armed, else hidden; the lock tip prefers
     * armed over temporary.
     */
    private void updateSpeedGestureUi() {
        TikTokSpeedGestureState state = getSpeedGestureState();
        updatePageOverlayVisibility(state);
        if (mSpeedTip != null) {
            if (state.isLocked()) {
                mSpeedTip.setText("2x 已锁定，点击恢复");
                mSpeedTip.setVisibility(VISIBLE);
            } else if (state.isTemporary() || state.isLockArmed()) {
                mSpeedTip.setText(TikTokPlaybackSpeed.formatSpeed(2.0f) + " 快进中");
                mSpeedTip.setVisibility(VISIBLE);
            } else {
                mSpeedTip.setVisibility(GONE);
            }
        }
        if (mSpeedLockTip != null) {
            if (state.isLockArmed()) {
                mSpeedLockTip.setText("松手锁定 2 倍速");
                mSpeedLockTip.setVisibility(VISIBLE);
            } else if (state.isTemporary()) {
                mSpeedLockTip.setText("下滑到屏幕底部锁定 2 倍速");
                mSpeedLockTip.setVisibility(VISIBLE);
            } else {
                mSpeedLockTip.setVisibility(GONE);
            }
        }
    }

    private void updatePageOverlayVisibility(TikTokSpeedGestureState state) {
        boolean visible = !state.shouldHidePageOverlay();
        if (mSpeedButton != null) {
            // The speed button's visibility is set on every call, but the listener is told only
            // when the value flips.
            mSpeedButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        if (pageOverlayVisible == visible) {
            return;
        }
        pageOverlayVisible = visible;
        if (overlayVisibilityChangedListener != null) {
            overlayVisibilityChangedListener.onVisibilityChanged(visible);
        }
    }

    private void unlockSpeedGesture() {
        getSpeedGestureState().unlock();
        // Leaving the lock returns to the user's chosen speed and lets ancestors intercept touches
        // again.
        applyPlaybackSpeed(selectedSpeed);
        updateSpeedGestureUi();
        setParentInterceptDisallowed(false);
    }

    private void cancelUncommittedSpeedGesture() {
        TikTokSpeedGestureState state = getSpeedGestureState();
        // A locked 2x survives a pause; only a temporary or armed phase is dropped, and the chosen
        // speed is reapplied.
        if (!state.isLocked()) {
            state.cancel();
            applyPlaybackSpeed(selectedSpeed);
        }
        updateSpeedGestureUi();
        setParentInterceptDisallowed(false);
    }

    private void scheduleTemporarySpeed(MotionEvent event) {
        // No new long-press while locked; a tap on the tip unlocks instead.
        if (getSpeedGestureState().isLocked()) {
            return;
        }
        speedDownX = event.getX();
        speedDownY = event.getY();
        longPressCanceled = false;
        // Drops any earlier posting so at most one long-press is pending.
        removeCallbacks(temporarySpeedRunnable);
        postDelayed(temporarySpeedRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void handleTemporarySpeedMove(MotionEvent event) {
        TikTokSpeedGestureState state = getSpeedGestureState();
        // Before the long-press fires, moves only check slop; past it the long-press is cancelled
        // for the rest of this touch.
        if (!state.isTemporary() && !state.isLockArmed()) {
            if (longPressCanceled) {
                return;
            }
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            float dx = Math.abs(event.getX() - speedDownX);
            float dy = Math.abs(event.getY() - speedDownY);
            if (dx > touchSlop || dy > touchSlop) {
                longPressCanceled = true;
                removeCallbacks(temporarySpeedRunnable);
            }
            return;
        }
        // Swiping down into the bottom area arms the 2x lock
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Both a downward swipe past slop and reaching the bottom 96 dp are needed. On a 1920 px
        // view at density 3, the zone starts at y 1632.
        boolean downSwipe = event.getY() - speedDownY > touchSlop;
        boolean nearBottom = event.getY() >= getHeight() - dp(96);
        state.updateLockZone(downSwipe && nearBottom);
        updateSpeedGestureUi();
    }

    private void finishTemporarySpeedGesture(boolean cancelled) {
        TikTokSpeedGestureState state = getSpeedGestureState();
        // Read before cancel or release, since both change the phase.
        boolean wasActive = state.isTemporary() || state.isLockArmed();
        if (cancelled) {
            state.cancel();
        } else {
            state.release();
        }
        // If the press never reached 2x, the speed is left alone. Otherwise it stays 2x when the
        // state now reports locked, else returns to selectedSpeed.
        if (wasActive) {
            applyPlaybackSpeed(state.isLocked() ? 2.0f : selectedSpeed);
        }
        updateSpeedGestureUi();
        setParentInterceptDisallowed(false);
    }

    private void setParentInterceptDisallowed(boolean disallowed) {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowed);
            parent = parent.getParent();
        }
    }

    private void cancelBaseTouchGesture(View v, MotionEvent source) {
        // A copy of the event marked CANCEL tells the base handler to drop whatever it tracked in
        // this touch sequence; the copy is recycled afterwards.
        MotionEvent cancelEvent = MotionEvent.obtain(source);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouch(v, cancelEvent);
        cancelEvent.recycle();
        touchActionUp();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean speedGestureHandled = false;
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scheduleTemporarySpeed(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Read before handleTemporarySpeedMove, which may change the phase;
                    // active-gesture moves are consumed and never reach the base handler.
                    speedGestureHandled = getSpeedGestureState().isTemporary() || getSpeedGestureState().isLockArmed();
                    handleTemporarySpeedMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    speedGestureHandled = getSpeedGestureState().isTemporary() || getSpeedGestureState().isLockArmed();
                    // Lifting the finger also ends the long-press window, so a late runnable will
                    // not start 2x.
                    longPressCanceled = true;
                    removeCallbacks(temporarySpeedRunnable);
                    if (speedGestureHandled) {
                        cancelBaseTouchGesture(v, event);
                    }
                    finishTemporarySpeedGesture(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    speedGestureHandled = getSpeedGestureState().isTemporary() || getSpeedGestureState().isLockArmed();
                    longPressCanceled = true;
                    removeCallbacks(temporarySpeedRunnable);
                    if (speedGestureHandled) {
                        cancelBaseTouchGesture(v, event);
                    }
                    finishTemporarySpeedGesture(true);
                    break;
            }
        }
        // Events used by the speed gesture stop here; all others, and every event from other
        // views, go to the base handler.
        if (speedGestureHandled) {
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Each entry into playing reapplies the speed: 2x while the fast speed is active, else the
        // user's choice.
        applyPlaybackSpeed(getSpeedGestureState().isFastSpeedActive()
                ? 2.0f : selectedSpeed);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Pausing ends a temporary or armed 2x but keeps a lock.
        cancelUncommittedSpeedGesture();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Reset ends any lock, restores the chosen speed, releases ancestors and closes the panel.
        unlockSpeedGesture();
        hideSpeedPanel();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        unlockSpeedGesture();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        unlockSpeedGesture();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Rechecked because the fullscreen button is hidden while in fullscreen.
        checkFullScreen();
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        checkFullScreen();
    }

    public void showProgressTime() {
        // Cancels a pending hide so the overlay stays visible while dragging continues.
        if (progressDismissTimer != null) {
            progressDismissTimer.cancel();
            progressDismissTimer = null;
        }
        currentTimeTextView.setVisibility(VISIBLE);
        seekTimeLayout.setVisibility(VISIBLE);
    }

    public void dismissProgressTime() {
        if (progressDismissTimer == null) {
            progressDismissTimer = new Timer();
        }
        // The timer is captured so the task can tell whether a later show replaced it;
        // showProgressTime nulls the field, so a stale task will not hide.
        final Timer timer = progressDismissTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (seekTimeLayout != null) {
                    // TimerTask runs on a background thread, so the view change is posted to the
                    // UI thread.
                    seekTimeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDismissTimer == timer) {
                                seekTimeLayout.setVisibility(GONE);
                                progressDismissTimer = null;
                            }
                            // The timer thread is cancelled whether or not this task was still
                            // current.
                            timer.cancel();
                        }
                    });
                }
            }
        }, 1500);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        mVideoWidth = width;
        mVideoHeight = height;
        checkFullScreen();
    }

    private void checkFullScreen() {
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Taller than wide is portrait: 1080x1920 keeps the button hidden. 1920x1080, or equal
            // sides, is landscape and shows the button outside fullscreen.
            if (mVideoHeight > mVideoWidth) {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                mFullScreenBtn.setVisibility(GONE);
            } else {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                mFullScreenBtn.setVisibility(screen == SCREEN_FULLSCREEN ? GONE : VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jd_jzvd_tiktok;
    }

    /**
     * Told when the gesture state hides or shows the page overlay; true means visible.
     */
    public interface OnSpeedGestureOverlayVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }
}
