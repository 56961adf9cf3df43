/*
 * Shows a banner of NewsListItemJson items, each page holding one center-cropped image from
 * getGuideImage in the shared single-image layout. The banner library drives onCreateHolder and
 * onBindView. updateData replaces the items and refreshes every page.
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

public class BannerBigWithBorderAdapter extends BannerAdapter<NewsListItemJson, BannerBigWithBorderAdapter.ImageHolder> {

    public BannerBigWithBorderAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Clears and refills the inherited mDatas, then rebinds every page, because a shorter or
     * reordered list can put different items at every position.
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
        // centerCrop fills the page and cuts the overflow. The request is bound to the item view,
        // so a recycled page drops the earlier load before the new image arrives.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.imageView);
    }

    /**
     * Looks the ImageView up once when the page is created, so each bind only starts a load.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
