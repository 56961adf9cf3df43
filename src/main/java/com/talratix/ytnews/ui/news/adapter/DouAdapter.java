/*
 * Shows a row of tall image cards from jd_newsitem_dou that scrolls sideways. Each bind reads the
 * item's vertical guide image rather than the regular one and loads it center-cropped, with dp_6
 * rounded corners, through Glide.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public class DouAdapter extends AppAdapter<NewsListItemJson> {

    public DouAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DouViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    private final class DouViewHolder extends ViewHolder {

        private DouViewHolder() {
            super(R.layout.jd_newsitem_dou);
        }

        @Override
        public void onBindView(int position) {
            ImageView imageView = findViewById(R.id.item_dou_img);
            // Cropping comes before rounding so the corners match the visible area. The float
            // pixel radius is truncated by the cast, so 18.4 becomes 18. Loading into the same
            // ImageView replaces a recycled holder's earlier request.
            Glide.with(itemView)
                    .load(getItem(position).getVerticalGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners((int)(getResources().getDimension(R.dimen.dp_6)))))
                    .into(imageView);
        }
    }

}
