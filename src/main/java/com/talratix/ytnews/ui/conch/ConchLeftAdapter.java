/*
 * Adapter for the channel column. Each row shows a channel's name, and the row whose position
 * equals selected is drawn as chosen. selected starts at 0.
 */
package com.talratix.ytnews.ui.conch;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.BlogEntity;

import java.util.List;

public class ConchLeftAdapter extends BaseQuickAdapter<BlogEntity, BaseViewHolder> {

    int selected = 0;

    public ConchLeftAdapter(@Nullable List<BlogEntity> data) {
        super(R.layout.item_conch_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogEntity item) {
        helper.setText(R.id.conch_left_title, item.getTypename());
        // The chosen row gets the selected view state and has conch_left_left hidden. setGone with
        // true hides the view, so every other row shows it.
        helper.itemView.setSelected(helper.getLayoutPosition() == selected);
        helper.setGone(R.id.conch_left_left, helper.getLayoutPosition() == selected);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // Rebinding every row lets both the previously chosen row and the new one redraw.
        this.selected = selected;
        notifyDataSetChanged();
    }
}
