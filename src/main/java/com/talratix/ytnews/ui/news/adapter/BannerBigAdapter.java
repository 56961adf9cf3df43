/*
 * Fills banner pages with one image each, loaded from each NewsListItemJson's getGuideImage into
 * the shared single-image layout. Pages are made by onCreateHolder and filled by onBindView.
 * updateData replaces the items and triggers a full rebind.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerBigAdapter extends BannerAdapter<NewsListItemJson, BannerBigAdapter.ImageHolder> {

    public BannerBigAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Swaps contents rather than the list reference, because the parent class reads items from
     * mDatas. The full notify is needed because any page may now show a different item.
     */
    public void updateData(List<NewsListItemJson> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, NewsListItemJson data, int position, int size) {
        // Loads into the holder's cached ImageView with a center crop, so images of any aspect
        // ratio fill the page. Each bind starts a fresh request tied to the item view.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.imageView);
    }

    /**
     * Holds the ImageView found once at creation, so each bind skips the findViewById lookup.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
