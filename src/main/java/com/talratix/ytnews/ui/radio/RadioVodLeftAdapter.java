/*
 * Renders the left list of programs with each program's name and a logo with rounded corners. One
 * row, chosen by position, is drawn as selected.
 */
package com.talratix.ytnews.ui.radio;

import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.TvChannel;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;

import java.util.List;

public class RadioVodLeftAdapter extends BaseQuickAdapter<TvChannel.ProgramBean, BaseViewHolder> {

    /**
     * Layout position of the selected row. It starts at 0, so the first program is highlighted,
     * and it is kept when new data is set.
     */
    int selected = 0;

    public RadioVodLeftAdapter(List<TvChannel.ProgramBean> data) {
        super(R.layout.item_radiovod_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TvChannel.ProgramBean item) {
        helper.setText(R.id.vod_left_title, item.getProgram_name());
        // The selected row gets the view's selected state, and the vod_left_left view is toggled
        // by the same position test.
        helper.itemView.setSelected(helper.getLayoutPosition() == selected);
        helper.setGone(R.id.vod_left_left, helper.getLayoutPosition() == selected);

        // The placeholder image is shown while loading and on error. The corner radius is 5dp
        // converted to pixels.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(5), GlideRoundedCornersTransform.CornerType.ALL));

        Glide.with(mContext)
                .load(item.getLogo())
                .apply(options)
                .into((ImageView) helper.getView(R.id.vod_left_image));
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so both the old and the new selected rows redraw.
        notifyDataSetChanged();
    }
}
