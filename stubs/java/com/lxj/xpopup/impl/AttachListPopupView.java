// Stands in for XPopup 2.x (com.lxj.xpopup) impl.AttachListPopupView: a card of rows (with optional
// icons) shown at the builder's atView; a tap reports the row to the OnSelectListener and dismisses
// the popup when autoDismiss is on.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup container) {
        LinearLayout card = PopupViews.card(getContext());
        PopupViews.addRows(card, data, iconIds, new PopupViews.OnRowClick() {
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
