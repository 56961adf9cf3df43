/*
 * Supplies the rows of a vertical banner of news titles: each row shows a News title, and tapping
 * it opens a detail screen picked by the item's news type. The intent carries the news id, the
 * channel type and name given to the constructor, and, when the item names a blog, a blog bean
 * copied from the item's blog fields.
 */
package com.talratix.ytnews.ui.news;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.BlogEntity;
import com.talratix.ytnews.entity.News;
import com.talratix.ytnews.ui.newsdetail.ImageNewsDetailActivity;
import com.talratix.ytnews.ui.newsdetail.NewsDetailActivity;
import com.talratix.ytnews.view.verticalbannerview.BaseBannerAdapter;
import com.talratix.ytnews.view.verticalbannerview.VerticalBannerView;

import java.util.List;

public class BriefNewsAdapter extends BaseBannerAdapter<News> {

    String channelType;
    String channelName;
    Context mContext;
    /**
     * The context is kept only to start activities. Channel type and name are passed on unchanged
     * into every detail intent.
     */
    public BriefNewsAdapter(Context context,String channeltype,String channelname,List<News> dataList){

        super(dataList);
        channelName=channelname;
        channelType=channeltype;
        mContext=context;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verticalbanner, null);
    }

    @Override
    public void setItem(View view, News data) {
        TextView title= view.findViewById(R.id.item_bannertitle);
        title.setText(data.getTitle());
        // The listener holds this row's data. When the banner rebinds a view to another item,
        // setItem must run again to replace the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterNewsDetail(data);
            }
        });
    }

    private void enterNewsDetail(News data) {
        Intent intent=new Intent();
        // Type 60000 opens ImageNewsDetailActivity. Every other value, zero included, opens
        // NewsDetailActivity. Both branches put the same "newsid" extra.
        if(data.getNewsType()==60000) {
            intent.setClass(mContext, ImageNewsDetailActivity.class);
            intent.putExtra("newsid", data.getNewsId());
        }else{
            intent.setClass(mContext,NewsDetailActivity.class);
            intent.putExtra("newsid",data.getNewsId());
        }
        intent.putExtra("channeltype",channelType);
        intent.putExtra("channelname",channelName);
        // Blog fields are copied only when a blog name is present. With a null name the intent
        // gets no "blogbean" extra at all.
        if(data.getBlogName()!=null){
            BlogEntity.BlogsBean bb=new BlogEntity.BlogsBean();
            bb.setBlogname(data.getBlogName());
            bb.setId(data.getBlogId());
            bb.setLogo(data.getBlogLogo());
            bb.setChannelid(data.getBlogChannelid());
            bb.setIsfavor(data.getBlogFavor());
            intent.putExtra("blogbean",bb);
        }
        mContext.startActivity(intent);
    }

}
