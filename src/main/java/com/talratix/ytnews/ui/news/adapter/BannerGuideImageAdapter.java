/*
 * Shows a banner of NewsGuideJson.ImageListItem entries, one center-cropped picture per page
 * loaded from getImageUrl. It uses the same single-image layout as the news-item banners.
 * updateData empties and refills the inherited list, then every page rebinds.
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
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerGuideImageAdapter extends BannerAdapter<NewsGuideJson.ImageListItem, BannerGuideImageAdapter.ImageHolder> {

    public BannerGuideImageAdapter(List<NewsGuideJson.ImageListItem> datas) {
        super(datas);
    }

    /**
     * Keeps the same mDatas object and only replaces its contents. The full notify makes pages
     * already on screen pick up the new URLs.
     */
    public void updateData(List<NewsGuideJson.ImageListItem> data) {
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
    public void onBindView(ImageHolder holder, NewsGuideJson.ImageListItem data, int position, int size) {
        // Unlike the news adapters, this reads getImageUrl from the guide image entry. centerCrop
        // makes each picture cover its page.
        Glide.with(holder.itemView)
                .load(data.getImageUrl())
                .centerCrop()
                .into(holder.imageView);
    }

    /**
     * Looks up the banner ImageView once per created page, so each bind only starts a load.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
        }
    }
}
