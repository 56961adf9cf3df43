/*
 * Binds NewsListItemJson items into the same grid cell layout used for News, and chooses a
 * thumbnail source for each item. When an item has no vertical guide image but its first video has
 * a URL, VideoImageUtil generates the thumbnail from that video. Otherwise the vertical guide
 * image is loaded with Glide, center-cropped and given rounded corners. Views are looked up again
 * on every bind.
 */
package com.talratix.ytnews.ui.medias.shortvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.util.VideoImageUtil;

public final class ShortVideoJYAdapter extends AppAdapter<NewsListItemJson> {

    public ShortVideoJYAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        ImageView thumbView;
        TextView titleView;

        ViewHolder() {
            super(R.layout.jd_item_grid_video);
        }

        @Override
        public void onBindView(int position) {
            titleView = (TextView) findViewById(R.id.item_gridvideo_title);
            thumbView = (ImageView) findViewById(R.id.item_gridvideo_thumb);
            titleView.setText(getItem(position).getTitle());
            // All four conditions must hold to take the video-frame path, for example an empty
            // vertical image and a videos list of size 1 whose URL is non-empty; a null or empty
            // videos list, or an empty first URL, falls through to the Glide branch.
            if (TextUtils.isEmpty(getItem(position).getVerticalGuideImage())
                    && getItem(position).getVideos() != null
                    && getItem(position).getVideos().size() > 0
                    && !TextUtils.isEmpty(getItem(position).getVideos().get(0).getUrl())) {
                VideoImageUtil.generateImage((Activity) getContext(), thumbView, getItem(position).getVideos().get(0).getUrl());
            } else {
                Glide.with(getContext()).load(getItem(position).getVerticalGuideImage())
                        .centerCrop()
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                        .into(thumbView);
            }
        }
    }
}
