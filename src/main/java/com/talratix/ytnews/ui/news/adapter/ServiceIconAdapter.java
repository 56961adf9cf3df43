/*
 * Shows service entries as icon tiles built from news item data, binding each title and loading
 * its first guide image, unmodified, into the service icon layout. The list uses the inherited
 * default layout manager.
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
 * 服务图标
 */
public class ServiceIconAdapter extends AppAdapter<NewsListItemJson> {

    public ServiceIconAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder();
    }

    private final class IconViewHolder extends BaseAdapter<?>.ViewHolder {

        private IconViewHolder() {
            // Uses the service icon layout rather than the news icon layout, though the view ids
            // it looks up have the same names.
            super(R.layout.jd_serviceitem_icon);
        }

        @Override
        public void onBindView(int position) {
            TextView titleView = findViewById(R.id.icon_title);
            ImageView imageView = findViewById(R.id.icon_image);
            titleView.setText(getItem(position).getTitle());
            Glide.with(itemView).load(getItem(position).getGuideImage())
                    .into(imageView);
        }
    }
}
