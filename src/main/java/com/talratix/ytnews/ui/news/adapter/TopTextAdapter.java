/*
 * Shows at most the first three news items as title-only rows in a vertical list, in white or
 * normal text colour as chosen at construction. getItemCount caps the count the RecyclerView sees,
 * so later items stay in the data but never reach a holder.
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
 * 顶部文字新闻（模板 sys.block.news_text_3）：最多三条
 */
public class TopTextAdapter extends AppAdapter<NewsListItemJson> {

    /**
     * Upper bound on rows shown, used in getItemCount.
     */
    private static final int MAX_COUNT = 3;

    /**
     * 为 true 时标题用白色
     */
    private final boolean mTextWhite;

    public TopTextAdapter(Context context, boolean textWhite) {
        super(context);
        mTextWhite = textWhite;
    }

    /**
     * For 5 items this returns 3, and for 2 items it returns 2, so positions passed to onBindView
     * stay below both limits.
     */
    @Override
    public int getItemCount() {
        return Math.min(getCount(), MAX_COUNT);
    }

    /**
     * One view type only, so viewType is ignored.
     */
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    /**
     * Vertical default manager for when the RecyclerView has none.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class TextViewHolder extends ViewHolder {

        private TextViewHolder() {
            super(R.layout.jd_newsitem_topictext);
        }

        /**
         * Sets both text and colour on each bind, so recycled rows are fully reset.
         */
        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.item_news_title);
            title.setText(getItem(position).getTitle());
            title.setTextColor(getColor(mTextWhite ? R.color.white : R.color.common_text_color));
        }
    }
}
