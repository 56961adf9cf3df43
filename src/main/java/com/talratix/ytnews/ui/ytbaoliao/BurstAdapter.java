/*
 * Binds each post to an item_burst row: text fields, a state label, a topic link, counters and an
 * attachment strip. Taps open the post's detail, its topic's activity page or a preview of its
 * attachments. The number of attachments decides the inner layout: one attachment gets a
 * single-column list, and two or more get a three-column grid. Listeners are set again on every
 * bind, which replaces those left on a recycled row by an earlier item.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ytbaoliao.BurstEntity;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;

import java.util.List;

public class BurstAdapter extends BaseQuickAdapter<BurstEntity, BaseViewHolder> {

    public BurstAdapter(List<BurstEntity> data) {
        super(R.layout.item_burst, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BurstEntity item) {
        helper.setText(R.id.item_burst_title, item.getTitle());
        helper.setText(R.id.item_burst_content, item.getContent());
        helper.setText(R.id.item_burst_username, item.getNickname());
        // The state label is shown only for type 2 posts and hidden otherwise, and its text and
        // background colour are still set either way.
        helper.setGone(R.id.item_burst_state, item.getType() == 2);
        helper.setText(R.id.item_burst_state, item.getDeal_text());
        ((RoundTextView)helper.getView(R.id.item_burst_state)).getDelegate().setBackgroundColor(item.getDealTextBackgroundColor());
        helper.setText(R.id.item_burst_time, item.getCreate_time());
        helper.setText(R.id.item_burst_type, item.getTypeName());
        // The topic row is visible only for type 3 posts. Tapping the topic opens
        // ActionDetailActivity with the post's activity id.
        helper.setGone(R.id.item_burst_topiclayout, item.getType() == 3);
        helper.setText(R.id.item_burst_topic, "#" + item.getTopic() + "#");
        helper.getView(R.id.item_burst_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(mContext, ActionDetailActivity.class);
                intent.putExtra("id", item.getActivity_id());
                mContext.startActivity(intent);
            }
        });
        // Counts of zero or less show as empty text instead of a number.
        helper.setText(R.id.item_burst_commentcount, item.getCommentCount() > 0 ? String.valueOf(item.getCommentCount()) : "");
        helper.setText(R.id.item_burst_readcount, item.getCount() > 0 ? String.valueOf(item.getCount()) : "");
        helper.setText(R.id.item_burst_upcount, item.getUpCount() > 0 ? String.valueOf(item.getUpCount()) : "");
        MeasureHeightRecyclerView recyclerView = helper.getView(R.id.item_burst_recycler);
        // A null or empty attachment list hides the inner list. Otherwise a new layout manager and
        // a new adapter are created on every bind.
        if (item.getAttatch() != null && item.getAttatch().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (item.getAttatch().size() == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                SingleImageAdapter singleImageAdapter = new SingleImageAdapter(item.getAttatch());
                singleImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onAttathClicked(item, position);
                    }
                });
                recyclerView.setAdapter(singleImageAdapter);
            }
            else  {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                SquareImageAdapter squareImageAdapter = new SquareImageAdapter(item.getAttatch());

                squareImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onAttathClicked(item, position);
                    }
                });
                recyclerView.setAdapter(squareImageAdapter);

            }
        } else {
            recyclerView.setVisibility(View.GONE);

        }

        // A tap on the row opens BurstDetailActivity with this post's id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BurstDetailActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Passes the full attachment list along with the tapped index, so the preview receives every
     * attachment and knows which one was tapped.
     */
    public void onAttathClicked(BurstEntity item, int currentIndex) {
        Intent intent = new Intent(mContext, MediaPreviewActivity.class);
        intent.putExtra("attach", item.getAttatch());
        intent.putExtra("currentIndex", currentIndex);
        mContext.startActivity(intent);
    }
}
