/*
 * Shows the tall image cards in a list that looks endless. setData pads the real list with an
 * extra item at each end, getItemCount reports a huge count, and getItem folds any adapter
 * position back into the list with a modulus. Every lookup goes through getRealPosition, so the
 * holder never indexes the data directly.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;

import java.util.List;

public class DouScrollAdapter extends AppAdapter<NewsListItemJson> {

    public DouScrollAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DouViewHolder();
    }

    @Override
    public NewsListItemJson getItem(int position) {
        // getItem is overridden so callers can pass any of the very large adapter positions and
        // still get an item from the padded list.
        return getData().get(getRealPosition(position));
    }

    public int getRealPosition(int position){
        // The modulus is the padded size minus the two added copies. With three real items the
        // padded list holds five and the modulus is 3, so position 7 maps to index 1.
        return position%(getData().size()-2);
    }

    @Override
    public void setData(List<NewsListItemJson> data) {
        // Puts a copy of the last item before the list and another item after it. An empty list
        // gets no copies.
        super.setData(data);
        // An empty list stops here before any index is read, so no copies are added and
        // getItemCount reports zero.
        if (data.isEmpty()) {
            return;
        }
        // 首尾各补一项，用于无限循环滚动
        addItem(0,data.get(data.size()-1));
        addItem(data.get(1));
    }

    @Override
    public int getItemCount() {
        List<NewsListItemJson> data = getData();
        // The count is zero for a null list or one of two or fewer items, so nothing is shown.
        // Otherwise Integer.MAX_VALUE lets the user keep scrolling without reaching an end.
        if (data == null || data.size() <= 2) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    private final class DouViewHolder extends ViewHolder {

        private DouViewHolder() {
            super(R.layout.jd_newsitem_dou);
        }

        @Override
        public void onBindView(int position) {
            ImageView imageView = findViewById(R.id.item_dou_img);
            Glide.with(itemView)
                    .load(getItem(getRealPosition(position)).getVerticalGuideImage())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners((int)(getResources().getDimension(R.dimen.dp_6)))))
                    .into(imageView);
        }
    }

}
