/*
 * Lists the group tags in the left pane and marks the row at index selected.
 */
package com.talratix.ytnews.ui.livehood;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.MsDepartNew;

import java.util.List;

public class DeptLeftAdapter extends BaseQuickAdapter<MsDepartNew, BaseViewHolder> {

    /**
     * Index of the highlighted group, starting at 0; setNewData does not reset it, so it can point
     * past a shorter list.
     */
    int selected = 0;

    public DeptLeftAdapter(List<MsDepartNew> data) {
        super(R.layout.item_vod_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsDepartNew item) {
        helper.setText(R.id.vod_left_title, item.getTag());
        // The selected state lets the row's background react, and vod_left_left is toggled by the
        // same test.
        helper.itemView.setSelected(helper.getLayoutPosition() == selected);
        helper.setGone(R.id.vod_left_left, helper.getLayoutPosition() == selected);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so both the old and the new selected row redraw.
        notifyDataSetChanged();
    }
}
