/*
 * Renders the programs of one channel: each row shows the program name and its logo, loaded
 * through Glide with rounded corners.
 */
package com.talratix.ytnews.ui.television;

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

public class TVVodRightAdapter extends BaseQuickAdapter<TvChannel.ProgramBean, BaseViewHolder> {


    public TVVodRightAdapter(List<TvChannel.ProgramBean> data) {
        super(R.layout.item_vod_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TvChannel.ProgramBean item) {
        helper.setText(R.id.vod_right_title, item.getProgram_name());
        // The same placeholder image shows while loading and when loading fails; all four corners
        // are rounded by 5dp, converted to pixels for the screen's density.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(5), GlideRoundedCornersTransform.CornerType.ALL));
        // The load is bound to the adapter's context through Glide.with, so the request follows
        // that context's lifecycle.
        Glide.with(mContext).load(item.getLogo()).apply(requestOptions).into((ImageView) helper.getView(R.id.vod_right_image));
    }
}
