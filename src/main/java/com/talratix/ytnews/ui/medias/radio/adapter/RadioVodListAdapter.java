/*
 * RecyclerView adapter that shows YTSKNorthListApi.Bean items as radio program rows in a vertical
 * linear list. RadioVodListFragment fills it with setData and addData and reads rows back with
 * getItem when one is tapped. Each row shows the title, the source and a friendly publish time.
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
import com.talratix.ytnews.http.jdhttp.api.YTSKNorthListApi;
import com.talratix.ytnews.util.FriendlyTimeUtil;

public final class RadioVodListAdapter extends AppAdapter<YTSKNorthListApi.Bean> {

    public RadioVodListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Uses the row layout shared with RadioJYVodListAdapter and finds its views again on every
     * bind, rather than caching them.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_radiovod_list);
        }

        @Override
        public void onBindView(int position) {
            RoundLinearLayout playingIcon=findViewById(R.id.radio_vod_playing);
            // The playing indicator is always hidden, so the current program is marked only in the
            // fragment's header and not in the list.
            playingIcon.setVisibility(View.GONE);
            TextView titleText=findViewById(R.id.radio_vod_title);
            titleText.setText(getItem(position).getTitle());

            TextView authorText=findViewById(R.id.radio_vod_author);
            authorText.setText(getItem(position).getSource());

            TextView timeText=findViewById(R.id.radio_vod_time);
            // The bean's publish date goes straight to FriendlyTimeUtil, with no conversion as in
            // the JY adapter.
            timeText.setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getPubDate()));



        }
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }
}
