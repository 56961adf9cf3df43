/*
 * Binds one followable blog per row of a list: its name, its logo loaded through Glide, and a
 * follow button whose look and label depend on the blog's favor flag. Tapping the button hands the
 * blog and its row position to ConchListActivity.doFavor. Tapping anywhere else on the row opens
 * ConchDetailActivity for that blog.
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

public class ConchRightAdapter extends BaseQuickAdapter<BlogEntity.BlogsBean, BaseViewHolder> {
    public ConchRightAdapter(List<BlogEntity.BlogsBean> data) {
        super(R.layout.item_conch_right, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BlogEntity.BlogsBean item) {
        // The click listener is set again on every bind. This makes a recycled row act on the blog
        // it now shows.
        final RoundTextView button = helper.getView(R.id.conch_right_subbutton);
        button.setOnClickListener(new View.OnClickListener() {
            // The position is read when the click happens, not when the row is bound, so it
            // matches the row's place in the list at that moment.
            @Override
            public void onClick(View v) {
                //订阅或取消订阅
                ((ConchListActivity) mContext).doFavor(item, helper.getAdapterPosition());
            }
        });

        // A flag of 1 gets the outlined "cancel" style: white fill with accent text. Any other
        // value gets the accent-filled "follow" style with white text.
        if (item.getIsfavor() == 1) {
            button.getDelegate().setBackgroundColor(Color.WHITE);
            button.getDelegate().setBackgroundPressColor(Color.WHITE);
            button.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            button.getDelegate().setTextPressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            button.getDelegate().setStrokePressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            button.setText("取消");
        } else {
            button.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            button.getDelegate().setBackgroundPressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            button.setTextColor(Color.WHITE);
            button.getDelegate().setTextPressColor(Color.WHITE);
            button.getDelegate().setStrokeColor(mContext.getResources().getColor(R.color.colorAccent));
            button.getDelegate().setStrokePressColor(mContext.getResources().getColor(R.color.colorAccentDark));
            button.setText("关注");
        }

        helper.setText(R.id.conch_right_title, item.getBlogname());
        //加载图片
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();
        // The placeholder image shows while the logo loads, and the same image is used if loading
        // fails. The logo is center-cropped into the view.
        Glide.with(mContext).load(item.getLogo()).apply(requestOptions).into((ImageView) helper.getView(R.id.conch_right_image));

        // The blog id is passed to the detail screen under the extra key "conchId".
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
