/*
 * Shows subscribable channels in a horizontal strip, each with its logo, its name and a follow
 * button styled by whether the channel is followed. A positive favourite date marks a channel as
 * followed. The adapter also holds a NewsGuideGuanzhuJson group set through its accessors; binding
 * never reads it, so it is kept only for callers.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideGuanzhuJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.util.ThemeColorUtil;

/**
 * 订阅
 */
public class MediaSubscribeAdapter extends AppAdapter<NewsNavJson> {


    /**
     * Read and written only through the accessors below; null until setGuanzhuGroup is called.
     */
    private NewsGuideGuanzhuJson mGuanzhuGroup;

    public MediaSubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Horizontal and not reversed, so the first channel sits at the start edge.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsMediaHolder();
    }

    private final class NewsMediaHolder extends BaseAdapter<?>.ViewHolder {


        private NewsMediaHolder() {
            super(R.layout.jd_newsitem_media);
        }

        @Override
        public void onBindView(int position) {

            TextView titleView = findViewById(R.id.item_news_media_title);
            ImageView iconView = findViewById(R.id.item_news_media_icon);
            final RoundTextView subscribeView = findViewById(R.id.item_news_media_subscribe);

            // A favourite date above zero counts as followed, while zero or a negative value gets
            // the unfollowed style. Both branches set the text, background and text colour, so a
            // recycled holder never keeps the other state's style.
            if (getItem(position).getFavDate() > 0) {
                subscribeView.setText("已关注");
                subscribeView.getDelegate().setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                subscribeView.setTextColor(Color.WHITE);
            } else {
                subscribeView.setText("+ 关注");
                // The unfollowed style uses a fixed hex background with primary-colour text, the
                // reverse of the followed style.
                subscribeView.getDelegate().setBackgroundColor(Color.parseColor("#EEF6FE"));
                subscribeView.setTextColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
            }

            titleView.setText(getItem(position).getChannelName());
            // The default channel logo serves both as placeholder and as error image.
            Glide.with(itemView).load(getItem(position).getChannelLogo())
                    .error(R.mipmap.default_channellogo)
                    .placeholder(R.mipmap.default_channellogo)
                    .centerCrop()
                    .into(iconView);
        }
    }

    public NewsGuideGuanzhuJson getGuanzhuGroup() {
        return mGuanzhuGroup;
    }

    public void setGuanzhuGroup(NewsGuideGuanzhuJson mGuanzhuGroup) {
        this.mGuanzhuGroup = mGuanzhuGroup;
    }
}
