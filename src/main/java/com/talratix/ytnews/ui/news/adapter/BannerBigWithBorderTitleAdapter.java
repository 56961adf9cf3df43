/*
 * Shows banner pages with a large center-cropped image and a title, both taken from a
 * NewsListItemJson. onCreateHolder inflates the big image-with-title layout. onBindView loads
 * getGuideImage and writes getTitle. updateData swaps the list contents in place and makes every
 * page rebind.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerBigWithBorderTitleAdapter extends BannerAdapter<NewsListItemJson, BannerBigWithBorderTitleAdapter.ImageHolder> {

    public BannerBigWithBorderTitleAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Refills the same mDatas list object rather than assigning a new one, then notifies so every
     * page rebinds against the new items.
     */
    public void updateData(List<NewsListItemJson> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_bigimage_title, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, NewsListItemJson data, int position, int size) {
        // Starts the image load before setting the title. The load finishes asynchronously, so the
        // text usually appears first.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.imageView);
        // Written on every bind so a recycled page never keeps the previous item's title.
        holder.titleView.setText(data.getTitle());
    }

    /**
     * Caches the image and title views once. Both ids must be in the big image-with-title layout,
     * or binding fails on a null view.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
            titleView = itemView.findViewById(R.id.banner_title);
        }
    }
}
