// Stands in for XPopup 2.x (com.lxj.xpopup) impl.CenterListPopupView: a centred card with an
// optional title and one row per string; a tap reports the row to the OnSelectListener and
// dismisses the popup when autoDismiss is on.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private CharSequence title;
    private String[] data;
    private OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        LinearLayout card = PopupViews.card(getContext());
        card.setLayoutParams(new FrameLayout.LayoutParams(
                Math.round(getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        PopupViews.addTitle(card, title);
        PopupViews.addRows(card, data, null, new PopupViews.OnRowClick() {
            @Override
            public void onRowClick(int position, String text) {
                if (selectListener != null) {
                    selectListener.onSelect(position, text);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        return card;
    }
}
