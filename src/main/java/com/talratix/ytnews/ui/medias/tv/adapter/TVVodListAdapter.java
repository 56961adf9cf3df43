/*
 * Displays YTSKNorthListApi.Bean entries as a two-column grid of cards with a title and a guide
 * image. A single holder type serves all positions. Binding reads the entry from the backing list
 * by position, sets the title, and starts a Glide load that crops the image and rounds its
 * corners.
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
import com.talratix.ytnews.http.jdhttp.api.YTSKNorthListApi;

public final class TVVodListAdapter extends AppAdapter<YTSKNorthListApi.Bean> {

    public TVVodListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TVVodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so all cells inflate jd_item_tvvod_list.
        return new TVVodListAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // A span count of 2 lays out two cards per row, so ten entries fill five rows.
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

            // The entry is taken from the backing list with get(position), so position must be
            // inside its bounds.
            title.setText(getData().get(position).getTitle());
            // The transformations run in order: crop to fill, then round corners. The radius is
            // the dp_4 dimension truncated to whole pixels, so 4dp at density 2.625 gives 10.5,
            // which becomes 10.
            Glide.with(getContext())
                    .load(getData().get(position).getGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.dp_4))))
                    .into(img);
        }
    }
}
