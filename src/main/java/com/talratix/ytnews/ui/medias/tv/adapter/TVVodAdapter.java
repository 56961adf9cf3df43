/*
 * Displays VodListApi.Bean.Program entries as a two-column grid of cards, each with the program
 * name and logo. All positions share one holder type. When bound, a holder reads its program from
 * the backing list by position, sets the name, and starts an asynchronous Glide image load.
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
import com.talratix.ytnews.http.jdhttp.api.VodListApi;

public final class TVVodAdapter extends AppAdapter<VodListApi.Bean.Program> {

    public TVVodAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every position builds the same jd_item_vod holder.
        return new ViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(@NonNull Context context) {
        // Two items per row, so the fifth item, at position 4, opens the third row.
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

             // The program is read from the backing list by index, so position must be within that
             // list's size.
             title.setText(getData().get(position).getProgramName());
            // The logo is center-cropped first and then rounded. The radius is dp_4 in pixels with
            // any fraction dropped, so 4dp at density 3.5 gives 14.
            Glide.with(getContext())
                     .load(getData().get(position).getLogo())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.dp_4))))
                    .into(img);
        }
    }
}
