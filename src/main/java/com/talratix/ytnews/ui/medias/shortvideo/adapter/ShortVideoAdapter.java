/*
 * Binds News items into a grid cell, setting each item's title and loading its guide image with
 * Glide, center-cropped, into the thumbnail. The adapter only creates holders, and each holder
 * looks up its two views again every time it is bound to a position.
 */
package com.talratix.ytnews.ui.medias.shortvideo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.news.News;

public final class ShortVideoAdapter extends AppAdapter<News> {

    public ShortVideoAdapter(Context context) {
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
            titleView.setText(getData().get(position).getTitle());
            // Glide loads asynchronously into the recycled ImageView, so a later bind of the same
            // holder replaces this request instead of stacking images.
            Glide.with(getContext()).load(getItem(position).getGuideImage()).centerCrop().into(thumbView);
        }
    }
}
