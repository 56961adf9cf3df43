/*
 * Renders WenZhengCommentEntity entries into jd_item_wenzheng_xianchang rows: a friendly publish
 * time, nickname, content, a prefixed IP location label, a badge shown only when recommend equals
 * 1, and a circular avatar. The layout manager lays items out in reverse, so the list fills from
 * the bottom. All per-row work happens in onBindView, which reads the item at the bound position.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.flyco.roundview.RoundTextView;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengCommentEntity;
import com.talratix.ytnews.util.FriendlyTimeUtil;

public class WenZhengCommentAdapter extends AppAdapter<WenZhengCommentEntity> {

    public WenZhengCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WenZhengCommentViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // reverseLayout true puts position 0 at the bottom with later positions stacked above it,
        // so items are drawn bottom-up.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
    }

    private final class WenZhengCommentViewHolder extends BaseAdapter<?>.ViewHolder {

        private WenZhengCommentViewHolder() {
            super(R.layout.jd_item_wenzheng_xianchang);
        }

        @Override
        public void onBindView(int position) {
            TextView comment = findViewById(R.id.xianchang_comment);
            ImageView avator = findViewById(R.id.xianchang_avator);
            TextView nickname = findViewById(R.id.xianchang_nickname);
            TextView pubtime = findViewById(R.id.xianchang_pubtime);
            RoundTextView jinghua=findViewById(R.id.xianchang_jinghua);
            TextView ipAddress=findViewById(R.id.xiaochang_ip_address);

            pubtime.setText(FriendlyTimeUtil.getfriendlyTime(getItem(position).getCreate_time()));
            nickname.setText(getItem(position).getNickname());
            comment.setText(getItem(position).getContent());
            ipAddress.setText("IP属地："+getItem(position).getIPAddress());
                  // Only recommend == 1 shows the badge and any other value hides it; both cases
                  // are set so a recycled row never keeps a stale badge.
                  jinghua.setVisibility(getItem(position).getRecommend()==1?View.VISIBLE:View.GONE);
            // CenterCrop fills a square first so CircleCrop yields an evenly round avatar without
            // distortion.
            Glide.with(itemView)
                    .load(getItem(position).getPic())
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(avator);


        }
    }

}
