/*
 * Shows follow cards in a banner. Each NewsListItemJson gives an icon, a title, a subtitle and a
 * follow button whose label depends on getGuanzhuFavDate. A tap on the button is only reported, by
 * position, to OnItemSubButtonClickListener. The caller then records the follow and calls
 * updateFavState with the new date, which rebinds that one card so the button label changes.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerGuanzhuhaoAdapter extends BannerAdapter<NewsListItemJson, BannerGuanzhuhaoAdapter.GuanzhuhaoItemHolder> {

    public BannerGuanzhuhaoAdapter(List<NewsListItemJson> datas) {
        super(datas);
    }

    /**
     * Null until set. While it is null, taps on the follow button do nothing.
     */
    OnItemSubButtonClickListener mOnItemSubButtonClickListener;

    public void setOnItemSubButtonClickListener(OnItemSubButtonClickListener onItemSubButtonClickListener) {
        mOnItemSubButtonClickListener = onItemSubButtonClickListener;
    }

    /**
     * Any favDate above 0 later shows the followed label, and 0 or less the unfollowed one.
     * position must be a valid index into mDatas, or get throws. Only that card is rebound.
     */
    public void updateFavState(int position, long favDate) {
        mDatas.get(position).setGuanzhuFavDate(favDate);
        notifyItemChanged(position);
    }

    @Override
    public GuanzhuhaoItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jd_item_banner_guangzhuhao, parent, false);
        return new GuanzhuhaoItemHolder(view);
    }

    @Override
    public void onBindView(GuanzhuhaoItemHolder holder, NewsListItemJson data, int position, int size) {
        holder.titleView.setText(data.getTitle());
        holder.subTitleView.setText(data.getSubTitle());
        // A favDate of 0 shows the unfollowed label, and any later positive date shows the
        // followed one.
        holder.subView.setText(data.getGuanzhuFavDate() > 0 ? "已关注" : "关注+");

        // The listener is replaced on every bind, so it reports the position of the item now on
        // the card, not one a recycled view showed before.
        holder.subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSubButtonClickListener != null) {
                    mOnItemSubButtonClickListener.onItemSubButtonClick(position);
                }
            }
        });

        // The icon load runs last. The text and button state are already set when the image
        // arrives asynchronously.
        Glide.with(holder.itemView)
                .load(data.getGuideImage())
                .centerCrop()
                .into(holder.iconView);
    }

    class GuanzhuhaoItemHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView vView;
        TextView titleView;
        TextView subTitleView;
        ShapeTextView subView;

        public GuanzhuhaoItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_guanzhuhao_icon);
            vView = itemView.findViewById(R.id.item_guanzhuhao_v);
            titleView = itemView.findViewById(R.id.item_guanzhuhao_title);
            subTitleView = itemView.findViewById(R.id.item_guanzhuhao_subtitle);
            subView = itemView.findViewById(R.id.item_guanzhuhao_sub);
        }
    }

    /**
     * Implemented by the caller to act on a follow tap. The callback receives the same position
     * that updateFavState expects.
     */
    public interface OnItemSubButtonClickListener {
        void onItemSubButtonClick(int position);
    }
}
