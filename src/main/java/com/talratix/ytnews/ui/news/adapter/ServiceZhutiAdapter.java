/*
 * Binds news items to a grid of icon-and-title cells for the service section: each cell shows the
 * item title and loads its guide image with Glide.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

import java.util.List;

/**
 * 服务栏目的专题服务：图标加标题的格子
 */
public class ServiceZhutiAdapter extends BaseQuickAdapter<NewsListItemJson, BaseViewHolder> {

    public ServiceZhutiAdapter(List<NewsListItemJson> data) {
        super(R.layout.jd_serviceitem_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsListItemJson item) {
        holder.setText(R.id.icon_title, item.getTitle());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.getGuideImage()).into((ImageView) holder.getView(R.id.icon_image));
    }
}
