/*
 * Shows news items as icon tiles: each item's title goes into a text view, and its second guide
 * image is loaded into an image view and center-cropped by Glide. No layout manager is overridden
 * here, so the list uses the inherited default.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

/**
 * 5图标
 */
public class FiveIconAdapter extends AppAdapter<NewsListItemJson> {

    public FiveIconAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every viewType, so the list has a single row layout.
        return new IconViewHolder();
    }

    private final class IconViewHolder extends BaseAdapter<?>.ViewHolder {

        private IconViewHolder() {
            super(R.layout.jd_newsitem_icon);
        }

        @Override
        public void onBindView(int position) {
            TextView titleView = findViewById(R.id.icon_title);
            ImageView imageView = findViewById(R.id.icon_image);
            titleView.setText(getItem(position).getTitle());
            // The MultiTransformation holds only CenterCrop, so Glide scales the image to fill the
            // view and crops whatever overflows.
            Glide.with(itemView).load(getItem(position).getGuideImage2())
                    .transform(new MultiTransformation<>(new CenterCrop()))
                    .into(imageView);
        }
    }
}
