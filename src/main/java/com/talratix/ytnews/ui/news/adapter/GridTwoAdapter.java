/*
 * Lays news items out two per row in a grid, each card showing the title and the second guide
 * image, cropped and given rounded corners. generateDefaultLayoutManager supplies the two-column
 * grid, and onCreateViewHolder returns one card holder type that binds the title and image for
 * each position.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

/**
 * 2宫格
 */
public class GridTwoAdapter extends AppAdapter<NewsListItemJson> {

    public GridTwoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // A span count of 2 fixes the number of columns; items fill left to right, so positions 0
        // and 1 share the first row.
        return new GridLayoutManager(context, 2);
    }

    private final class CardViewHolder extends BaseAdapter<?>.ViewHolder {

        private CardViewHolder() {
            super(R.layout.jd_newsitem_grid_two);
        }

        @Override
        public void onBindView(int position) {
            TextView titleView = findViewById(R.id.item_news_title);
            ImageView imageView = findViewById(R.id.item_card_img);
            titleView.setText(getItem(position).getTitle());
            // CenterCrop runs first so the image fills the card, then RoundedCorners rounds that
            // cropped result. The radius is the dp_6 dimension converted to pixels and truncated
            // to an int.
            Glide.with(itemView).load(getItem(position).getGuideImage2())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                    .into(imageView);
        }
    }
}
