/*
 * Shows a row of shop cards from jd_newsitem_card_shop that scrolls sideways. Each bind loads the
 * item's guide image with Glide, center-crops it and rounds only two diagonal corners.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public class CardShopAdapter extends AppAdapter<NewsListItemJson> {

    public CardShopAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    private final class CardViewHolder extends ViewHolder {

        private CardViewHolder() {
            super(R.layout.jd_newsitem_card_shop);
        }

        @Override
        public void onBindView(int position) {
            ImageView imageView = findViewById(R.id.item_card_img);
            // GranularRoundedCorners takes its radii in the order top-left, top-right,
            // bottom-right, bottom-left. Only the top-left and bottom-right corners are rounded by
            // dp_8; the other two stay square. getDimensionPixelSize rounds to whole pixels
            // instead of truncating.
            Glide.with(itemView)
                    .load(getItem(position).getGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(),new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8),0,getResources().getDimensionPixelSize(R.dimen.dp_8),0)))
                    .into(imageView);

        }
    }

}
