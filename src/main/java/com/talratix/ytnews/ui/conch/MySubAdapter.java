/*
 * Binds each followed-blog row. The follow button's styling comes from the item's favor flag, and
 * the row's title and logo are filled in. A button click goes to the hosting activity's doFavor,
 * which toggles the subscription and pushes the updated item back through this adapter; a click
 * anywhere else on the row opens the blog's detail screen, keyed by its id.
 */
package com.talratix.ytnews.ui.conch;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.BlogEntity;

import java.util.List;

public class MySubAdapter extends BaseQuickAdapter<BlogEntity.BlogsBean, BaseViewHolder> {

    public MySubAdapter(List<BlogEntity.BlogsBean> data) {
        super(R.layout.item_mysubblog, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BlogEntity.BlogsBean item) {
        final RoundTextView roundTextView = (RoundTextView) helper.getView(R.id.conch_right_subbutton);
        // The listener is replaced on every bind, so it captures the item now shown in this
        // recycled row. The position is read at click time rather than bind time, so it reflects
        // any list changes since. The cast assumes the adapter is hosted by MySubConchActivity.
        roundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MySubConchActivity) mContext).doFavor(item, helper.getAdapterPosition());
            }
        });

        // Both branches set background, text and pressed colors and the label, because a recycled
        // row keeps the styling of the item it showed last. A flag of exactly 1 gives the white,
        // accent-text followed look; any other value, such as 0, gives the filled accent look.
        if (item.getIsfavor() == 1) {
            roundTextView.getDelegate().setBackgroundColor(Color.WHITE);
            roundTextView.getDelegate().setBackgroundPressColor(Color.WHITE);
            roundTextView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            roundTextView.getDelegate().setTextPressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            roundTextView.getDelegate().setStrokePressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            roundTextView.setText("取消");
        } else {
            roundTextView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            roundTextView.getDelegate().setBackgroundPressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            roundTextView.setTextColor(Color.WHITE);
            roundTextView.getDelegate().setTextPressColor(Color.WHITE);
            roundTextView.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.colorAccent));
            roundTextView.getDelegate().setStrokePressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            roundTextView.setText("关注");
        }

        helper.setText(R.id.conch_right_title, item.getBlogname());

        // The same placeholder image shows while the logo loads and stays if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();

        Glide.with(mContext)
                .load(item.getLogo())
                .apply(options)
                .into((ImageView) helper.getView(R.id.conch_right_image));

        // Reassigned on each bind for the same reason as the button listener, so the detail screen
        // opens with the id of the item currently in the row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConchDetailActivity.class);
                intent.putExtra("conchId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
