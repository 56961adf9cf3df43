/*
 * Shows news items as cards in a row that scrolls sideways. Each holder inflates jd_newsitem_card,
 * and onBindView fills in the title, source and subtitle, then loads the guide image through
 * Glide. Views are looked up again on every bind, and each field is read straight from
 * getItem(position), so a recycled holder keeps no state from its previous item.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

public class CardAdapter extends AppAdapter<NewsListItemJson> {

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    private final class CardViewHolder extends ViewHolder {

        private CardViewHolder() {
            super(R.layout.jd_newsitem_card);
        }

        @Override
        public void onBindView(int position) {

            //获取默认的标题数据
            TextView title = findViewById(R.id.item_news_title);
            TextView source = findViewById(R.id.item_news_author);
            TextView related = findViewById(R.id.item_news_tag);
            // The subtitle view is hidden when the subtitle is null or empty, so a card without
            // one leaves no space for it. The setText call below still runs in both cases.
            related.setVisibility(TextUtils.isEmpty(getItem(position).getSubTitle())?View.GONE:View.VISIBLE);
            ImageView imageView = findViewById(R.id.item_card_img);

            title.setText(getItem(position).getTitle());
            source.setText(getItem(position).getSourceName());
            related.setText(getItem(position).getSubTitle());

            // CenterCrop runs before the rounded corners, so the corners are cut from the already
            // cropped bitmap that fills the view. getDimension returns pixels as a float and the
            // int cast drops the fraction, so 18.75 becomes 18.
            Glide.with(itemView)
                    .load(getItem(position).getGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners((int)(getResources().getDimension(R.dimen.dp_6)))))
                    .into(imageView);

        }
    }

}
