/*
 * Shows a banner of NewsListItemJson items, one image per page taken from getGuideImage. The
 * banner library calls onCreateHolder to inflate a page and onBindView to fill it. updateData
 * swaps the whole backing list and makes every page rebind.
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

public class BannerAdvAdapter extends BannerAdapter<NewsListItemJson, BannerAdvAdapter.ImageHolder> {

    public BannerAdvAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Empties and refills the inherited mDatas list, so the adapter keeps the same list object.
     * notifyDataSetChanged then rebinds every page, since any position may now hold a different
     * item.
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
        // centerCrop scales the image to cover the page and trims the overflow instead of leaving
        // bars. Glide.with(itemView) ties the load to that view, so a recycled page drops the old
        // request before the new image is set.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
