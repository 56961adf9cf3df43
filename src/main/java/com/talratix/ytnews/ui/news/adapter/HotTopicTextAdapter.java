/*
 * Lists hot-topic news items as a vertical, text-only list, binding each item's title into a
 * single text view.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

/**
 * 热议话题 文字类型
 */
public class HotTopicTextAdapter extends AppAdapter<NewsListItemJson> {

    public HotTopicTextAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The default LinearLayoutManager stacks the rows vertically.
        return new LinearLayoutManager(context);
    }

    private final class TextViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextViewHolder() {
            super(R.layout.jd_newsitem_topictext);
        }

        @Override
        public void onBindView(int position) {
            TextView titleView = findViewById(R.id.item_news_title);
            titleView.setText(getItem(position).getTitle());
            // In Android, a TextView with marquee ellipsizing scrolls only while it is selected;
            // setting this on each bind keeps recycled rows in the selected state.
            titleView.setSelected(true);
        }
    }
}
