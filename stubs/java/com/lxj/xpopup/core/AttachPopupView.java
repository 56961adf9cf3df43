// Stands in for XPopup 2.x (com.lxj.xpopup) core.AttachPopupView: a popup whose content sits below
// the builder's atView (above it when there is no room below), aligned with the atView's nearer
// side, or centred on it with isCenterHorizontal. Without an atView it is centred.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (atView == null || !atView.isAttachedToWindow()) {
            return;
        }
        int[] at = new int[2];
        int[] self = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(self);
        int atLeft = at[0] - self[0];
        int atTop = at[1] - self[1];
        int atRight = atLeft + atView.getWidth();
        int atBottom = atTop + atView.getHeight();
        int atCenterX = (atLeft + atRight) / 2;
        View content = getPopupContentView();
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int width = right - left;
        int height = bottom - top;
        int x;
        if (popupInfo.isCenterHorizontal) {
            x = atCenterX - w / 2;
        } else if (atCenterX > width / 2) {
            x = atRight - w;
        } else {
            x = atLeft;
        }
        x = Math.max(0, Math.min(x, width - w));
        int y = atBottom;
        if (y + h > height && atTop - h >= 0) {
            y = atTop - h;
        }
        content.layout(x, y, x + w, y + h);
    }
}
