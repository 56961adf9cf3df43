/*
 * Lists news items as title-only rows in a vertical list, using one holder type whose text colour
 * comes from the layout. The adapter creates its own LinearLayoutManager, so the list is always
 * vertical.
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
 * 专题下方的文字新闻列表，标题不滚动
 */
public class StaticTextAdapter extends AppAdapter<NewsListItemJson> {

    public StaticTextAdapter(Context context) {
        super(context);
    }

    /**
     * There is only one view type, so viewType is ignored and every row gets the same holder.
     */
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    /**
     * Default manager used by the base adapter when the RecyclerView has none.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Holder that inflates the topic text row layout and sets the title when bound.
     */
    private final class TextViewHolder extends ViewHolder {

        private TextViewHolder() {
            super(R.layout.jd_newsitem_topictext);
        }

        /**
         * Looks the title view up on each bind and sets the text of the item at this position.
         */
        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.item_news_title);
            title.setText(getItem(position).getTitle());
        }
    }
}
