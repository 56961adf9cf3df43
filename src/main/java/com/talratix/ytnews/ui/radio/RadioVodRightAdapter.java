/*
 * Renders the episode titles on the right. The selected episode shows the spin_kit view in place
 * of vod_right_image.
 */
package com.talratix.ytnews.ui.radio;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.News;

import java.util.List;

public class RadioVodRightAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    /**
     * The episode being played, compared with equals. Null marks no row.
     */
    News selected;

    public RadioVodRightAdapter(List<News> data) {
        super(R.layout.item_radiovod_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.vod_right_title, item.getTitle());
        helper.setVisible(R.id.vod_right_image, !item.equals(selected));
        helper.setVisible(R.id.spin_kit, item.equals(selected));
    }

    public News getSelected() {
        return selected;
    }

    public void setSelected(News selected) {
        this.selected = selected;
        // A full rebind updates the image and spinner on every row for the new selection.
        notifyDataSetChanged();
    }
}
