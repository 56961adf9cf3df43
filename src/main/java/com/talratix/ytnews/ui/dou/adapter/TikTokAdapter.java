/*
 * Gives each News item a page with a JzvdStd player, hiding the player's fullscreen button and
 * current-time text. Binding only sets up the player; playback is started by the activity's
 * listeners.
 */
package com.talratix.ytnews.ui.dou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.news.News;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;

public final class TikTokAdapter extends AppAdapter<News> {

    public TikTokAdapter(Context context) {
        super(context);
    }

    @Override
    public TikTokAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TikTokAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<News>.ViewHolder {

        private ViewHolder() {
            super(R.layout.jd_item_tiktok);
        }

        @Override
        public void onBindView(int position) {
            JzvdStd jzvdStd = findViewById(R.id.videoplayer);

            jzvdStd.fullscreenButton.setVisibility(View.GONE);
            jzvdStd.currentTimeTextView.setVisibility(View.GONE);
            // The item's getOrgAuthor value is passed as the video URL with an empty title, in
            // normal screen mode, played through the JZMediaExo engine.
            jzvdStd.setUp(getItem(position).getOrgAuthor(), "", JzvdStd.SCREEN_NORMAL, JZMediaExo.class);
        }
    }

}
