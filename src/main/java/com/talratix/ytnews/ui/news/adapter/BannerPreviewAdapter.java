/*
 * Shows text-only banner pages for news items, each with a title and a short time built from
 * getOfflineDate. onCreateHolder inflates the preview layout and onBindView fills both texts.
 * updateData replaces the list in place and rebinds every page.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class BannerPreviewAdapter extends BannerAdapter<NewsListItemJson, BannerPreviewAdapter.PreviewHolder> {

    public BannerPreviewAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Refills the inherited list and notifies, so every page redraws its title and time for the
     * new items.
     */
    public void updateData(List<NewsListItemJson> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public PreviewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_preview, parent, false);
        return new PreviewHolder(view);
    }

    @Override
    public void onBindView(PreviewHolder holder, NewsListItemJson data, int position, int size) {
        try {
            // The value is used as epoch milliseconds. Joda's fromDateFields reads the Date's
            // fields in the device's default time zone.
            LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(data.getOfflineDate()));

            // The pattern gives a two-digit month and day, then a 24-hour clock. For example, five
            // past two in the afternoon shows as 14:05.
            holder.timeView.setText(dateTime.toString("MM/dd HH:mm"));
        } catch (Exception e) {
            // Any exception while converting or formatting leaves a placeholder shaped like a real
            // time instead of an empty field.
            e.printStackTrace();
            holder.timeView.setText("--/-- --:--");
        }
        // The title is set outside the try, so it still appears when the time fails.
        holder.titleView.setText(data.getTitle());
    }

    class PreviewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;

        public PreviewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_news_title);
            timeView = itemView.findViewById(R.id.item_news_preview_time);
        }
    }
}
