/*
 * Computes the speed panel width as the items' total width, capped at the available width, which
 * is first raised to at least 1 px.
 */
package com.talratix.ytnews.widget.jzvd.player;

public final class PlaybackSpeedPanelSize {

    private PlaybackSpeedPanelSize() {
    }

    public static int calculateWidth(int itemWidth, int itemCount, int availableWidth) {
        return Math.min(itemWidth * itemCount, Math.max(1, availableWidth));
    }
}
