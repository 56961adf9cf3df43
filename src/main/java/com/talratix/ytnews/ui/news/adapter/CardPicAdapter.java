/*
 * Shows a row of picture cards from jd_newsitem_card_pic that scrolls sideways. Each bind loads
 * only the item's guide image, center-cropped and then rounded by dp_6, through Glide.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class CardPicAdapter extends AppAdapter<NewsListItemJson> {

    public CardPicAdapter(Context context) {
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
            super(R.layout.jd_newsitem_card_pic);
        }

        @Override
        public void onBindView(int position) {
            ImageView imageView = findViewById(R.id.item_card_img);
            // Cropping happens before rounding, so the corners are cut from the final cropped
            // bitmap. The float pixel radius from getDimension is truncated by the int cast, so
            // 18.9 gives 18. A recycled holder's previous request on this ImageView is replaced.
            Glide.with(itemView)
                    .load(getItem(position).getGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners((int)(getResources().getDimension(R.dimen.dp_6)))))
                    .into(imageView);

        }
    }

}
