/*
 * Shows navigation channels as icon tiles, with the channel name as the title and the channel logo
 * cropped to a circle. The list uses the inherited default layout manager.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;

/**
 * 导航 左侧圆形图标
 */
public class NavLeftIconAdapter extends AppAdapter<NewsNavJson> {

    public NavLeftIconAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type, using the left-icon layout, serves every viewType.
        return new IconViewHolder();
    }

    private final class IconViewHolder extends BaseAdapter<?>.ViewHolder {

        private IconViewHolder() {
            super(R.layout.jd_newsitem_nav_left_icon);
        }

        @Override
        public void onBindView(int position) {
            TextView titleView = findViewById(R.id.icon_title);
            ImageView imageView = findViewById(R.id.icon_image);
            titleView.setText(getItem(position).getChannelName());
            // CenterCrop first fills the view bounds, then CircleCrop reduces that result to a
            // circular image with transparent corners.
            Glide.with(itemView).load(getItem(position).getChannelLogo())
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(imageView);
        }
    }
}
