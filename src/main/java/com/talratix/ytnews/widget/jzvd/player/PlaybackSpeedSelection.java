/*
 * Holds the chosen playback speed, 1.0 at first, and accepts a new one only if it matches a
 * supported speed within 0.0001; anything else throws and keeps the old speed.
 */
package com.talratix.ytnews.widget.jzvd.player;

public final class PlaybackSpeedSelection {

    private float speed = 1.0f;

    public float getSpeed() {
        return speed;
    }

    public void select(float value) {
        for (float supportedSpeed : TikTokPlaybackSpeed.getSupportedSpeeds()) {
            if (Math.abs(supportedSpeed - value) < 0.0001f) {
                speed = value;
                return;
            }
        }
        throw new IllegalArgumentException("Unsupported playback speed: " + value);
    }

    public boolean isSelected(float value) {
        return Math.abs(speed - value) < 0.0001f;
    }
}
