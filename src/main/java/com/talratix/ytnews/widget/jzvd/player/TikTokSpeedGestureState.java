/*
 * Tracks a press gesture as a four-mode state machine. Starting a press moves to TEMPORARY;
 * entering the lock zone arms the lock and leaving it disarms it. Releasing while armed locks, and
 * releasing from TEMPORARY returns to IDLE. cancel and beginTemporary leave LOCKED untouched, so
 * only unlock ends it, and fast speed counts as active in every mode except IDLE.
 */
package com.talratix.ytnews.widget.jzvd.player;

public final class TikTokSpeedGestureState {

    private enum Mode {
        IDLE,
        TEMPORARY,
        LOCK_ARMED,
        LOCKED
    }

    private Mode mode = Mode.IDLE;

    public void beginTemporary() {
        if (mode != Mode.LOCKED) {
            mode = Mode.TEMPORARY;
        }
    }

    public void updateLockZone(boolean inLockZone) {
        if (mode == Mode.TEMPORARY && inLockZone) {
            mode = Mode.LOCK_ARMED;
        } else if (mode == Mode.LOCK_ARMED && !inLockZone) {
            mode = Mode.TEMPORARY;
        }
    }

    public void release() {
        if (mode == Mode.LOCK_ARMED) {
            mode = Mode.LOCKED;
        } else if (mode == Mode.TEMPORARY) {
            mode = Mode.IDLE;
        }
    }

    public void cancel() {
        if (mode != Mode.LOCKED) {
            mode = Mode.IDLE;
        }
    }

    public void unlock() {
        mode = Mode.IDLE;
    }

    public boolean isIdle() {
        return mode == Mode.IDLE;
    }

    public boolean isTemporary() {
        return mode == Mode.TEMPORARY;
    }

    public boolean isLockArmed() {
        return mode == Mode.LOCK_ARMED;
    }

    public boolean isLocked() {
        return mode == Mode.LOCKED;
    }

    public boolean isFastSpeedActive() {
        return mode != Mode.IDLE;
    }

    /**
     * The page overlay is hidden only while the press is still held, so it returns once the mode
     * becomes LOCKED or IDLE.
     */
    public boolean shouldHidePageOverlay() {
        return mode == Mode.TEMPORARY || mode == Mode.LOCK_ARMED;
    }
}
