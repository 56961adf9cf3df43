/*
 * Shows one image per banner page from each NewsListItemJson's getGuideImage, inflated from its
 * own service layout. onCreateHolder builds a page and onBindView loads the image. updateData
 * swaps the list contents in place and rebinds all pages.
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

public class BannerBigServiceAdapter extends BannerAdapter<NewsListItemJson, BannerBigServiceAdapter.ImageHolder> {

    public BannerBigServiceAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Replaces the items inside the existing mDatas list, then forces every page to rebind so none
     * shows an item that is no longer in the list.
     */
    public void updateData(List<NewsListItemJson> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_image_service, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, NewsListItemJson data, int position, int size) {
        // No explicit crop or transform is set. Glide therefore picks its default fitting from the
        // ImageView's scale type in the inflated layout, so changing that layout changes how
        // images fit.
        Glide.with(holder.itemView).load(data.getGuideImage()).into(holder.imageView);
    }

    /**
     * Caches the single ImageView at creation, so the bind step only starts the load.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
