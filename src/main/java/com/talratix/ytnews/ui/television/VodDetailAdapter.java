/*
 * Binds news items into list rows showing title, friendly publish time, share button and a
 * video-derived thumbnail, and highlights the row matching `selected` in the accent color. The
 * activity changes the highlight through `setSelected`, which rebinds all rows.
 */
package com.talratix.ytnews.ui.television;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.VideoImageUtils;

import java.util.List;

public class VodDetailAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    /**
     * Compared by news id rather than by reference, so the highlight survives a refresh that
     * supplies fresh objects with the same id.
     */
    News selected;

    public VodDetailAdapter(List<News> data) {
        super(R.layout.item_vod_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.vod_item_title, item.getTitle());
        if (selected != null && item.getNewsId().equals(selected.getNewsId())) {
            helper.setTextColor(R.id.vod_item_title, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.vod_item_title, mContext.getResources().getColor(R.color.text_title));
        }
        helper.setText(R.id.vod_item_time, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPubDate()));
        // Share taps are sent to the activity's item-child listener rather than the whole-row
        // click.
        helper.addOnClickListener(R.id.vod_item_share);

        // Assumes the adapter's context is a `VodDetailActivity`; any other host fails with a
        // class cast.
        VideoImageUtils.generateImageNoCache((VodDetailActivity) mContext, (ImageView) helper.getView(R.id.vod_item_image), item.getOrgAuthor());
    }

    /**
     * Loads an image center-cropped through Glide, using the same placeholder for loading and for
     * errors.
     */
    public void displayImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }

    public News getSelected() {
        return selected;
    }

    public void setSelected(News selected) {
        this.selected = selected;
        // Rebinds every row, since both the newly selected and the previously selected rows need
        // recoloring.
        notifyDataSetChanged();
    }

}
