/*
 * Holds the fixed list of playback speeds and turns a speed into its label.
 */
package com.talratix.ytnews.widget.jzvd.player;

import java.math.BigDecimal;

/**
 * 播放器可选的倍速和它们的显示文字
 */
public final class TikTokPlaybackSpeed {

    private static final float[] SUPPORTED_SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private TikTokPlaybackSpeed() {
    }

    /**
     * 由慢到快的可选倍速，每次给一份新的数组
     */
    public static float[] getSupportedSpeeds() {
        // A clone is returned so callers cannot change the shared array.
        return SUPPORTED_SPEEDS.clone();
    }

    /**
     * 去掉末尾的 0 再加 x，例如 2.0 → "2x"，0.75 → "0.75x"，1.5 → "1.5x"
     */
    public static String formatSpeed(float speed) {
        // Float.toString gives "0.75", not its binary expansion. toPlainString keeps 10.0 as "10x"
        // rather than "1E+1x".
        return new BigDecimal(Float.toString(speed)).stripTrailingZeros().toPlainString() + "x";
    }
}
