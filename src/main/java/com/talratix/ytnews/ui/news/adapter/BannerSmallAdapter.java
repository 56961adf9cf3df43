/*
 * Shows a banner of NewsListItemJson items, one center-cropped image per page from getGuideImage,
 * using the shared single-image layout. The banner library calls onCreateHolder and onBindView.
 * updateData swaps the items and rebinds every page.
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

public class BannerSmallAdapter extends BannerAdapter<NewsListItemJson, BannerSmallAdapter.ImageHolder> {

    public BannerSmallAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Clears and refills the existing mDatas rather than replacing it, then notifies so no page
     * keeps showing an item that has been removed.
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
        // Each bind starts a new Glide load scoped to the item view. centerCrop fills the page at
        // any image aspect ratio by trimming the edges.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.imageView);
    }

    /**
     * Finds the ImageView once at creation, so binding only has to load into it.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
