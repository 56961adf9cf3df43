/*
 * Shows on-demand groups as a two-column grid of cards, each with a title and a logo image. The
 * logo loaded from each VodEntity's URL is cropped to fill its view and then given rounded
 * corners.
 */
package com.talratix.ytnews.ui.medias.newtv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;

public final class TvVodAdapter extends AppAdapter<VodEntity> {

    public TvVodAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The two-column grid is used unless a caller sets a different layout manager.
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ViewHolder() {
            // Every row inflates R.layout.jd_item_vod; viewType is ignored, so all items share one
            // layout.
            super(R.layout.jd_item_vod);
        }

        @Override
        public void onBindView(int position) {
            TextView tvItemVodTitle = findViewById(R.id.item_vod_title);
            ImageView ivItemVodIcon = findViewById(R.id.item_vod_icon);
            tvItemVodTitle.setText(getItem(position).getVod_title());
            Glide.with(getContext())
                    .load(getItem(position).getVod_logo())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(ivItemVodIcon);
        }
    }
}
