/*
 * Lists news titles vertically using jd_newsitem_fasttext, each with a round dot in front. One
 * switch set at construction chooses white or the common text color, and it is applied to both the
 * dot background and the title text on every bind.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public class FastTextAdapter extends AppAdapter<NewsListItemJson> {


    /**
     * The one-argument constructor leaves this false, so the dot and title use common_text_color;
     * only passing true turns both white.
     */
    private boolean mTextWhite;

    public FastTextAdapter(Context context) {
        super(context);
    }

    public FastTextAdapter(Context context, boolean textWhite) {
        super(context);
        mTextWhite = textWhite;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class TextViewHolder extends ViewHolder {

        private TextViewHolder() {
            super(R.layout.jd_newsitem_fasttext);
        }

        @Override
        public void onBindView(int position) {
            TextView title = findViewById(R.id.item_news_title);
            RoundTextView roundTextView = findViewById(R.id.item_round_dot);

            //设置圆点颜色
            roundTextView.getDelegate().setBackgroundColor(mTextWhite?getResources().getColor(R.color.white):getResources().getColor(R.color.common_text_color));

            //获取默认的标题数据
            title.setText(getItem(position).getTitle());

            // A TextView's marquee ellipsizing only runs while the view is selected or focused, so
            // selecting the title keeps any marquee set in the layout scrolling without focus.
            title.setSelected(true);
            title.setTextColor(mTextWhite?getResources().getColor(R.color.white):getResources().getColor(R.color.common_text_color));

        }
    }

}
