/*
 * Shows news items as icon tiles, binding each item's title and loading its first guide image into
 * the icon view with no transformation. The image therefore keeps whatever scale type the
 * ImageView has.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

/**
 * 图标
 */
public class IconAdapter extends AppAdapter<NewsListItemJson> {

    public IconAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single holder type serves every viewType.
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
            // Loads getGuideImage rather than getGuideImage2 and applies no crop, unlike the
            // five-icon tiles that share the same layout.
            Glide.with(itemView).load(getItem(position).getGuideImage())
                    .into(imageView);
        }
    }
}
