/*
 * Renders the on-demand channel list, one row per channel name, and marks the row whose layout
 * position equals selected.
 */
package com.talratix.ytnews.ui.television;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.TvChannel;

import java.util.List;

public class TVVodLeftAdapter extends BaseQuickAdapter<TvChannel, BaseViewHolder> {

    /**
     * Position of the highlighted row; it starts at the first row, and convert compares each row's
     * layout position against it.
     */
    int selected = 0;

    public TVVodLeftAdapter(List<TvChannel> data) {
        super(R.layout.item_vod_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TvChannel item) {
        helper.setText(R.id.vod_left_title, item.getChannel_name());
        // The selected row gets the view's selected state and has vod_left_left hidden, while
        // every other row shows it.
        helper.itemView.setSelected(helper.getLayoutPosition() == selected);
        helper.setGone(R.id.vod_left_left, helper.getLayoutPosition() == selected);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // notifyDataSetChanged redraws every row, so the old and new highlight both update.
        this.selected = selected;
        notifyDataSetChanged();
    }
}
