// Stands in for XPopup 2.x (com.lxj.xpopup) impl.PartShadowPopupView: a popup that covers the window
// only below the builder's atView, its content at the top of that part and the shade under it; the
// window above stays usable. Without an atView it covers the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        FrameLayout.LayoutParams lp = super.getPopupLayoutParams();
        View atView = popupInfo.atView;
        if (atView != null && atView.isAttachedToWindow()) {
            int[] at = new int[2];
            int[] decor = new int[2];
            atView.getLocationInWindow(at);
            atView.getRootView().getLocationInWindow(decor);
            lp.topMargin = at[1] - decor[1] + atView.getHeight();
        }
        return lp;
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }
}
