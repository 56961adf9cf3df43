/*
 * Shows news items as a horizontally scrolling row of cards with one layout: title, source,
 * optional subtitle tag and a rounded image. Tapping a card opens `SlowLiveActivity` for that
 * item.
 */
package com.talratix.ytnews.ui.medias.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.ui.medias.live.SlowLiveActivity;

public class SlowLiveCardAdapter extends AppAdapter<NewsListItemJson> {

    public SlowLiveCardAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder();
    }

    /**
     * Replaces the adapter's default layout manager with a horizontal, non-reversed linear one, so
     * the cards scroll sideways.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    private final class CardViewHolder extends ViewHolder {

        private CardViewHolder() {
            super(R.layout.jd_slowliveitem_card);
        }

        @Override
        public void onBindView(int position) {
            //查找Views
            TextView title= findViewById(R.id.item_news_title);
            TextView tag= findViewById(R.id.item_news_tag);
            TextView Author= findViewById(R.id.item_news_author);
            ImageView cardimg= findViewById(R.id.item_card_img);
            // The tag is hidden when the subtitle is null or empty and shown otherwise. It still
            // receives the subtitle text either way.
            tag.setVisibility(TextUtils.isEmpty(getItem(position).getSubTitle()) ? View.GONE : View.VISIBLE);
            //设置Views
            title.setText(getItem(position).getTitle());
            Author.setText(getItem(position).getSourceName());
            tag.setText(getItem(position).getSubTitle());

            ((RequestBuilder) ((RequestBuilder) Glide.with(this.itemView)
                    .load(getItem(position).getGuideImage()))
                    .transform(new MultiTransformation(new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6)))))
                    .into(cardimg);

            //点击监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `SlowLiveActivity.start` reads the item's `getClobs()`, so each card item
                    // needs a non-null clobs object.
                    SlowLiveActivity.start(getContext(),getItem(position));
                }
            });

        }

    }
}
