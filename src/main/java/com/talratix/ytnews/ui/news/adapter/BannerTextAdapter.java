/*
 * Shows news titles in a carousel built on the banner library. The base adapter passes each list
 * item to onBindView, which writes the item's title into a TextHolder inflated from
 * jd_item_newstext. The list starts as the one given to the constructor and is later replaced as a
 * whole through updateData.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerTextAdapter extends BannerAdapter<NewsListItemJson, BannerTextAdapter.TextHolder> {


    public BannerTextAdapter(List<NewsListItemJson> images) {
        super(images);
    }

    //更新数据
    public void updateData(List<NewsListItemJson> data) {
        //这里的代码自己发挥，主要是更新数据，
        //而且一定要调用 notifyDataSetChanged()
        mDatas.clear();
        // The backing list is changed in place rather than reassigned, because the base class
        // keeps reading mDatas. Since the old contents are cleared first, passing in the adapter's
        // own list would leave it empty.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public TextHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.jd_item_newstext,parent,false);
        return new TextHolder(view);
    }

    @Override
    public void onBindView(TextHolder holder, NewsListItemJson data, int position, int size) {
        //绑定数据
        holder.textView.setText(data.getTitle());
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        /**
         * The title view is looked up once when the holder is created, so each bind only sets text
         * on the stored reference.
         */
        public TextHolder(View view) {
            super(view);
            // 通过 findViewById 实例化控件
            this.textView = view.findViewById(R.id.news_title);
        }
    }


}
