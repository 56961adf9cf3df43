/*
 * Binds News items to a list row that shows title, summary and a shortened publish time, and opens
 * a detail screen when a row is tapped. Each row's click listener captures its own item, and
 * enterNewsDetail picks the activity by news type and passes the id and channel extras.
 */
package com.talratix.ytnews.ui.livehood;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class LivehoodNewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    public LivehoodNewsAdapter(List<News> data) {
        super(R.layout.item_livehoodnews, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final News item) {
        helper.setText(R.id.item_livehoodnews_title,item.getTitle());
        helper.setText(R.id.item_livehoodnews_summary,item.getAbs());
        // Reformats pubDate from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, dropping the year and
        // seconds; a value not in the first form makes the parse throw.
        helper.setText(R.id.item_livehoodnews_time, LocalDateTime.parse(item.getPubDate(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("MM-dd HH:mm"));


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterNewsDetail(item);
            }
        });
    }

    private void enterNewsDetail(News news){

        Intent intent = new Intent();
        // Items of type 60000 open the image detail screen and all others the regular one; both
        // receive the same id extra, and the two channel extras below.
        if(news.getNewsType() == 60000){
            intent.setClass(mContext,ImageNewsDetailActivity.class);
            intent.putExtra("newsid",news.getNewsId());
        }else{
            intent.setClass(mContext,NewsDetailActivity.class);
            intent.putExtra("newsid",news.getNewsId());
        }
        intent.putExtra("channeltype","jdnews");
        intent.putExtra("channelname","民声");

        mContext.startActivity(intent);
    }
}
