/*
 * Shows banner pages that each have an image with rounded corners and a title from the item.
 * onCreateHolder inflates the image-with-title layout. onBindView loads getGuideImage through a
 * crop-then-round transform and sets getTitle on the text view. updateData replaces the item list
 * in place and rebinds every page.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerBigHomeAdapter extends BannerAdapter<NewsListItemJson, BannerBigHomeAdapter.ImageHolder> {

    public BannerBigHomeAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Clears and refills mDatas in place, then rebinds all pages, because each page may now map to
     * a different item.
     */
    public void updateData(List<NewsListItemJson> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_image_title, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindView(ImageHolder holder, NewsListItemJson data, int position, int size) {
        // The transforms run in the listed order. CenterCrop first trims the bitmap to the view's
        // shape, then RoundedCorners rounds that cropped result. In the other order the crop could
        // cut away the rounded corners. getDimension returns pixels as a float, and the int cast
        // drops the fraction.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCorners((int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8))))
                .into(holder.imageView);
        // Sets the title on every bind, so a recycled page never keeps the previous item's text.
        holder.titleView.setText(data.getTitle());
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_image);
            // Both views are looked up once. The title id must exist in the image-with-title
            // layout, or titleView stays null and binding fails.
            titleView = itemView.findViewById(R.id.banner_title);
        }
    }
}
