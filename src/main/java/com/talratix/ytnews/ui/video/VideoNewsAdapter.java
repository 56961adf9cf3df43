/*
 * Binds each News item to a row with a title, a publish date and an inline JzvdStd player whose
 * poster is loaded through Glide. convert sizes the player to a 16:9 box, gives it the item's
 * getOrgAuthor value as its source, and sets a row click that opens DouVideoActivity with the
 * whole current list, the tapped position and the item's channel id.
 */
package com.talratix.ytnews.ui.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.ui.dou.DouVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class VideoNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    public VideoNewsAdapter(List<News> data) {
        super(R.layout.item_news_video, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final News item) {

        // setGone with false hides the blog block, so the row shows only the video layout.
        helper.setGone(R.id.news_item_bloglayout, false);

        helper.setText(R.id.news_item_title, item.getTitle());
        // The publish date must be in the yyyy-MM-dd HH:mm:ss form or Joda throws; only the date
        // part is kept for display.
        String date = LocalDateTime.parse(item.getPubDate(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("yyyy-MM-dd");
        helper.setText(R.id.news_item_time, date);

        JzvdStd jzvdStd = helper.getView(R.id.news_item_video);

        // 16:9 player sized to the screen width minus the horizontal margins
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jzvdStd.getLayoutParams();
        int width = ScreenUtils.getScreenWidth() - layoutParams.leftMargin - layoutParams.rightMargin;
        // Integer division rounds down, so a 1080-pixel screen with no margins gives a 607-pixel
        // height.
        layoutParams.height = (width * 9 / 16);
        jzvdStd.setLayoutParams(layoutParams);

        // The current and total time labels are hidden while the progress bar stays visible.
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.progressBar.setVisibility(View.VISIBLE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
        jzvdStd.setUp(item.getOrgAuthor(), "", 1);
        displayImage(item.getGuideImage(), jzvdStd.posterImageView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DouVideoActivity.class);
                // The list is copied into a new ArrayList, so the extra carries a snapshot of the
                // adapter data at click time.
                intent.putExtra("news", new ArrayList<News>(getData()));
                // getLayoutPosition is read when the row is clicked, so it matches the row's
                // current position even if rows moved after binding.
                intent.putExtra("index", helper.getLayoutPosition());
                intent.putExtra("channelid", item.getChannelId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the placeholder while loading and on a failed load, and crops the image to fill the
     * view.
     */
    public void displayImage(String path, ImageView mImageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture16)
                .error(R.mipmap.no_picture16)
                .centerCrop();
        Glide.with(mContext).load(path).apply(options).into(mImageView);
    }

}
