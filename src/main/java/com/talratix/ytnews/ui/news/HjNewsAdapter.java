/*
 * Binds HjNews items to one of four row layouts chosen by item type: 0 for one image, 1 for no
 * image, 3 for video and 4 for a large image. Every type fills the title, the friendly publish
 * time and the admire count, and passes false to setGone for the blog layout. The video and
 * large-image types size their media to a 16:9 box as wide as the screen minus the view's margins.
 * Tapping a row opens HjNewsDetailActivity with the item id, and tapping the video poster does the
 * same.
 */
package com.talratix.ytnews.ui.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.HjNews;
import com.talratix.ytnews.ui.newsdetail.HjNewsDetailActivity;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.talratix.ytnews.utils.VideoImageUtils;

import java.util.List;

public class HjNewsAdapter extends BaseMultiItemQuickAdapter<HjNews, BaseViewHolder> {

    public HjNewsAdapter(List<HjNews> data) {
        super(data);
        // Each getItemType value maps to a layout here, and the switch in convert handles the same
        // four values.
        addItemType(0, R.layout.item_news_common);//一张图片
        addItemType(1, R.layout.item_news_common_noimage);//无图
        addItemType(4, R.layout.item_news_image);//大图
        addItemType(3, R.layout.item_news_video);//视频
    }

    @Override
    protected void convert(BaseViewHolder holder, HjNews item) {
        switch (item.getItemType()) {
            case 0:
                holder.setGone(R.id.news_item_bloglayout,false);
                holder.setText(R.id.news_item_title,item.getTitle());
                holder.setText(R.id.news_item_time,FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                displayImage(item.getIndexpic().getUrl(), (ImageView) holder.getView(R.id.news_item_image));
                holder.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                break;
            case 1:
                //无图模式
                holder.setGone(R.id.news_item_bloglayout,false);
                holder.setText(R.id.news_item_title,item.getTitle());
                holder.setText(R.id.news_item_time,FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                holder.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                break;
            case 3:
                holder.setGone(R.id.news_item_bloglayout,false);
                holder.setText(R.id.news_item_title,item.getTitle());
                holder.setText(R.id.news_item_time,FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                holder.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                JzvdStd mJzvdStd=holder.getView(R.id.news_item_video);
                RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mJzvdStd.getLayoutParams();
                // Integer arithmetic truncates. For example, a 1080 screen with margins of 30 and
                // 30 gives a width of 1020 and a height of 1020*9/16 = 573.
                int imageWidth= ScreenUtils.getScreenWidth()-lp.leftMargin-lp.rightMargin;
                int imageHeight=imageWidth*9/16;
                lp.height=imageHeight;
                mJzvdStd.setLayoutParams(lp);
                // Fullscreen and time labels are hidden and the progress bar is kept, so the list
                // shows a compact preview.
                mJzvdStd.fullscreenButton.setVisibility(View.GONE);
                mJzvdStd.currentTimeTextView.setVisibility(View.GONE);
                mJzvdStd.progressBar.setVisibility(View.VISIBLE);
                mJzvdStd.totalTimeTextView.setVisibility(View.GONE);
                mJzvdStd.setUp(item.getVideo().getUrl(), "", 1);
                // With no index picture URL, VideoImageUtils builds the poster from the video URL.
                // That path casts mContext to BaseActivity, so the adapter must be attached to a
                // BaseActivity.
                if(TextUtils.isEmpty(item.getIndexpic().getUrl())){
                    VideoImageUtils.generateImage((BaseActivity) mContext,mJzvdStd.posterImageView, item.getVideo().getUrl());
                }else{
                    displayImage(item.getIndexpic().getUrl(),mJzvdStd.posterImageView);
                }
                // The poster gets its own listener, so a tap on it opens the same detail screen as
                // a tap on the row.
                mJzvdStd.posterImageView.setOnClickListener(view -> enterNewsDetail(item));
                break;
            case 4:
                holder.setGone(R.id.news_item_bloglayout,false);
                holder.setText(R.id.news_item_title,item.getTitle());
                holder.setText(R.id.news_item_time,FriendlyTimeUtils.getfriendlyTimeWithHm(item.getPublish_time()));
                holder.setText(R.id.news_item_admirecount,item.getAdmireCountString());
                ImageView iv=(ImageView)holder.getView(R.id.news_item_image);
                // The cast requires the image's parent in item_news_image to be a LinearLayout;
                // any other parent throws ClassCastException. The sizing matches the video case.
                LinearLayout.LayoutParams lpp=(LinearLayout.LayoutParams) iv.getLayoutParams();
                int imageWidthp= ScreenUtils.getScreenWidth()-lpp.leftMargin-lpp.rightMargin;
                int imageHeightp=imageWidthp*9/16;
                lpp.height=imageHeightp;
                iv.setLayoutParams(lpp);
                displayImage(item.getIndexpic().getUrl(), (ImageView) holder.getView(R.id.news_item_image));
                break;
        }
        // The row listener is set after the switch for every type, replacing any listener left on
        // a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNewsDetail(item);
            }
        });
    }

    public void displayImage(String url, ImageView iv) {
        // The same image is shown while loading and on error. centerCrop fills the view, trimming
        // whatever overflows.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .centerCrop();
        Glide.with(mContext).load(url).apply(options).into(iv);
    }

    /**
     * Only the item id is passed; no channel or blog extras are added.
     */
    private void enterNewsDetail(HjNews item) {
        Intent intent=new Intent(mContext, HjNewsDetailActivity.class);
        intent.putExtra("newsid",item.getId());
        mContext.startActivity(intent);
    }



}
