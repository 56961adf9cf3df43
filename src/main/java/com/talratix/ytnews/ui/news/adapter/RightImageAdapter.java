/*
 * Lists news items vertically in the shared common news row layout, set up for a single image on
 * the right. Each bind hides the publisher block and the left image, then fills in the title,
 * source name, optional subtitle tag and relative publish time. It also loads the second guide
 * image into the right image view with rounded corners.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talratix.ytnews.util.FriendlyTimeUtil;

/**
 * 最右侧为1图
 */
public class RightImageAdapter extends AppAdapter<NewsListItemJson> {

    public RightImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class TextViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextViewHolder() {
            super(R.layout.jd_newsitem_common);
        }

        @Override
        public void onBindView(int position) {
            LinearLayout publisherLayout = findViewById(R.id.jd_newsitem_publisher_layout);
            // The common layout holds views used by other styles; hiding them on every bind keeps
            // this style to text plus one right image.
            publisherLayout.setVisibility(View.GONE);
            TextView titleView = findViewById(R.id.item_news_title);
            titleView.setText(getItem(position).getTitle());
            TextView nicknameView = findViewById(R.id.item_news_author);
            nicknameView.setText(getItem(position).getSourceName());
            TextView tagView = findViewById(R.id.item_news_tag);
            // A null or empty subtitle hides the tag with GONE; the text is set either way.
            tagView.setVisibility(TextUtils.isEmpty(getItem(position).getSubTitle()) ? View.GONE : View.VISIBLE);
            tagView.setText(getItem(position).getSubTitle());
            TextView timeView = findViewById(R.id.item_news_time);
            timeView.setText(FriendlyTimeUtil.getfriendlyTime(Long.valueOf(getItem(position).getPubDate())));
            ImageView imageView1 = findViewById(R.id.item_news_left);
            // In this style only the right image view shows a picture.
            imageView1.setVisibility(View.GONE);

            ImageView imageView3 = findViewById(R.id.item_news_right);
            // The image is center-cropped and then rounded with the dp_4 dimension in pixels, a
            // smaller radius than the two-column grid cards' dp_6.
            Glide.with(itemView).load(getItem(position).getGuideImage2())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                    .into(imageView3);
        }
    }
}
