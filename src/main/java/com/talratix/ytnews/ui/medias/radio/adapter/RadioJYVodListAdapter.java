/*
 * RecyclerView adapter that shows NewsListItemJson items as program rows with a title, a source
 * name and a friendly publish time, in a vertical linear list.
 */
package com.talratix.ytnews.ui.medias.radio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.util.FriendlyTimeUtil;

public final class RadioJYVodListAdapter extends AppAdapter<NewsListItemJson> {

    public RadioJYVodListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Inflates the same row layout as RadioVodListAdapter and looks up its views again each time a
     * row is bound.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_radiovod_list);
        }

        @Override
        public void onBindView(int position) {
            RoundLinearLayout playingIcon=findViewById(R.id.radio_vod_playing);
            // The playing indicator is hidden on every bind, so no row in this list ever shows it.
            playingIcon.setVisibility(View.GONE);
            TextView titleText=findViewById(R.id.radio_vod_title);
            titleText.setText(getItem(position).getTitle());

            TextView authorText=findViewById(R.id.radio_vod_author);
            authorText.setText(getItem(position).getSourceName());

            TextView timeText=findViewById(R.id.radio_vod_time);
            // The publish date is turned into a Long with Long.valueOf before it is formatted as a
            // relative time.
            timeText.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(getItem(position).getPubDate())));



        }
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }
}
