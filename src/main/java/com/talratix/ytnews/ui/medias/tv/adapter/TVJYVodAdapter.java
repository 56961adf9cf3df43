/*
 * Displays VodEntity items as a two-column grid of cards, each showing a title and a logo. Every
 * position gets the same holder type. Binding a holder sets its text and then starts an
 * asynchronous Glide load into the image view.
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
import com.talratix.ytnews.http.jdhttp.model.groupdata.VodEntity;

public final class TVJYVodAdapter extends AppAdapter<VodEntity> {

    public TVJYVodAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TVJYVodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every cell inflates the same jd_item_vod layout.
        return new TVJYVodAdapter.ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // The span count of 2 places items left to right, two per row, so item 3 starts the second
        // row.
        return new GridLayoutManager(context, 2);
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_vod);
        }

        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.item_vod_title);
            ImageView img = findViewById(R.id.item_vod_icon);

            title.setText(getItem(position).getVod_title());
            // Glide applies the transformations in order, so the image is center-cropped to the
            // view first and then rounded. The radius is the dp_4 dimension in pixels, truncated
            // by the int cast: 4dp at density 2.625 gives 10.5, which becomes 10.
            Glide.with(getContext())
                    .load(getItem(position).getVod_logo())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.dp_4))))
                    .into(img);
        }
    }
}
