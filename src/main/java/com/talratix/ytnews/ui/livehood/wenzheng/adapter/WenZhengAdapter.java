/*
 * Binds WenZhengEntity items into a plain vertical list: each row shows the title, a fixed author
 * label, the start time, a rounded thumbnail and exactly one of three status badges.
 * onCreateViewHolder hands out a holder built on jd_item_wenzheng, and onBindView does all the
 * per-row work by fetching the item at the bound position. The badge is chosen by comparing the
 * item's start and end times, scaled to milliseconds, with the current clock.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;

import java.util.Date;

import org.joda.time.LocalDateTime;

public class WenZhengAdapter extends AppAdapter<WenZhengEntity> {

    public WenZhengAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WenZhengViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class WenZhengViewHolder extends BaseAdapter<?>.ViewHolder {

        private WenZhengViewHolder() {
            super(R.layout.jd_item_wenzheng);
        }

        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.wenzheng_title);
            ImageView thumb = findViewById(R.id.wenzheng_thumb);
            TextView author = findViewById(R.id.item_news_author);
            TextView time = findViewById(R.id.item_news_time);


            title.setText(getItem(position).getTitle());
            author.setText("问政烟台");

            // Start time is treated as epoch seconds and scaled to milliseconds for Date; the long
            // literal keeps the multiplication in long arithmetic so large values do not overflow
            // int. Joda then formats it in the device's default zone.
            LocalDateTime localDateTime = LocalDateTime.fromDateFields(new Date(getItem(position).getStarttime() * 1000L));
            time.setText(localDateTime.toString("yyyy-MM-dd HH:mm"));

            // Glide ties the load to itemView's lifecycle; CenterCrop runs before RoundedCorners
            // so the corners are cut on the already cropped bitmap, with the radius taken from
            // dp_6 in pixels and truncated to int.
            Glide.with(itemView)
                    .load(getItem(position).getGuideimage())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                    .into(thumb);


            // Before start shows "coming", start through end inclusive shows "living", after end
            // shows "playback"; e.g. start 100, end 200, now 150000 ms gives living. Every branch
            // sets all three badges because recycled rows keep the visibility left by their
            // previous item.
            if (getItem(position).getStarttime() * 1000L > System.currentTimeMillis()) {
                //未开始
                findViewById(R.id.item_wenzheng_coming).setVisibility(View.VISIBLE);
                findViewById(R.id.item_wenzheng_living).setVisibility(View.GONE);
                findViewById(R.id.item_wenzheng_playback).setVisibility(View.GONE);


            } else if (getItem(position).getStarttime() * 1000L <= System.currentTimeMillis() &&
                    getItem(position).getEndtime() * 1000L >= System.currentTimeMillis()) {

                //直播中
                findViewById(R.id.item_wenzheng_coming).setVisibility(View.GONE);
                findViewById(R.id.item_wenzheng_living).setVisibility(View.VISIBLE);

                findViewById(R.id.item_wenzheng_playback).setVisibility(View.GONE);

            } else {
                //回放
                findViewById(R.id.item_wenzheng_coming).setVisibility(View.GONE);
                findViewById(R.id.item_wenzheng_living).setVisibility(View.GONE);

                findViewById(R.id.item_wenzheng_playback).setVisibility(View.VISIBLE);
            }


        }
    }

}
