/*
 * Binds News items into item_livenews rows showing title, publication day, a state badge and a
 * background image, and opens a detail screen on tap. BaseQuickAdapter calls convert for each row;
 * convert hands the picture to displayImage and the tap to enterNewsDetail.
 */
package com.talratix.ytnews.ui.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class LiveNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public LiveNewsAdapter(@Nullable List<News> data) {
        super(R.layout.item_livenews, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {


        // pubDate must match yyyy-MM-dd HH:mm:ss, or Joda throws; only the date part is shown and
        // the time of day is dropped.
        LocalDateTime time = LocalDateTime.parse(item.getPubDate(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        String date = time.toString("yyyy-MM-dd");


        helper.setText(R.id.item_livenews_title,item.getTitle());
        helper.setText(R.id.item_livenews_time,date);
        // The badge appears only for the three known source labels, each with its own mipmap; an
        // empty or other source hides it. Every branch sets visibility because recycled rows may
        // still show an earlier item's badge.
        if (!TextUtils.isEmpty(item.getSource())){
            helper.setVisible(R.id.item_livenews_stateimg,true);
            if (item.getSource().equals("直播中")) {
                helper.setImageResource(R.id.item_livenews_stateimg,R.mipmap.zb);
            } else if (item.getSource().equals("回顾")){
                helper.setImageResource(R.id.item_livenews_stateimg,R.mipmap.hg);
            } else if (item.getSource().equals("预告")){
                helper.setImageResource(R.id.item_livenews_stateimg,R.mipmap.yg);
            } else {
                helper.setVisible(R.id.item_livenews_stateimg,false);
            }
        } else {
            helper.setVisible(R.id.item_livenews_stateimg,false);
        }

        displayImage(item.getGuideImage(), helper.getView(R.id.item_livenews_backimage));

        // A new listener is set on each bind, so a recycled row opens the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNewsDetail(item);
            }
        });
    }


    /**
     * News type 60000 opens ImageNewsDetailActivity and any other value NewsDetailActivity; both
     * get the news id and the same fixed channel extras.
     */
    private void enterNewsDetail(News item) {
        Intent intent = new Intent();
        if (item.getNewsType() == 60000) {
            intent.setClass(mContext, ImageNewsDetailActivity.class);
            intent.putExtra("newsid", item.getNewsId());
        } else {
            intent.setClass(mContext, NewsDetailActivity.class);
            intent.putExtra("newsid", item.getNewsId());
        }


        intent.putExtra("channelname", "直播");
        intent.putExtra("channeltype", "jdnews");

        mContext.startActivity(intent);
    }


    /**
     * Glide.with(mContext) ties the load to that context's lifecycle; the same placeholder covers
     * loading and failed loads.
     */
    public void displayImage(String imageuri, ImageView imageView){

        RequestOptions options =  new RequestOptions()
                .placeholder(R.mipmap.no_picture16)
                .error(R.mipmap.no_picture16)
                .centerCrop();
        Glide.with(mContext)
                .load(imageuri)
                .apply(options)
                .into(imageView);

    }
}
