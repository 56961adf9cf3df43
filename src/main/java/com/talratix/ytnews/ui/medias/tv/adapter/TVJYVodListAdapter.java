/*
 * Shows NewsListItemJson entries as a two-column grid of cards with a title and a guide image.
 * Each bound holder reads its entry from the adapter's backing list by position, sets the title,
 * and hands the image URL to Glide to load asynchronously with a crop and rounded corners.
 */
package com.talratix.ytnews.ui.medias.tv.adapter;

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
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public final class TVJYVodListAdapter extends AppAdapter<NewsListItemJson> {

    public TVJYVodListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TVJYVodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every position, whatever viewType is passed.
        return new TVJYVodListAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // Two columns, so position 0 and position 1 share the first row.
        return new GridLayoutManager(context, 2);
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_tvvod_list);
        }

        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.item_vod_title);
            ImageView img = findViewById(R.id.item_vod_icon);

            // The entry comes straight from the backing list through get(position), so the
            // position must lie within that list when binding.
            title.setText(getData().get(position).getTitle());
            // The image is cropped to fill the view before its corners are rounded, so the
            // rounding follows the visible edges. The radius is dp_4 converted to pixels and
            // truncated toward zero.
            Glide.with(getContext())
                    .load(getData().get(position).getGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.dp_4))))
                    .into(img);
        }
    }
}
