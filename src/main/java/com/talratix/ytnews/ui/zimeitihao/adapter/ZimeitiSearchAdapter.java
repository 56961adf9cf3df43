/*
 * Binds GuanzhuChannelEntity records into rows of the same jd_item_zimeiti layout that
 * ZimeitiAdapter uses, stacked vertically by a LinearLayoutManager. AppAdapter holds the records,
 * and onBindView fills each row from getItem(position) every time it is bound. The showSubBtn flag
 * is chosen once at construction and applies to every row. Each record's fav date picks the check
 * area's color and icon.
 */
package com.talratix.ytnews.ui.zimeitihao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.util.ThemeColorUtil;

// 子媒体搜索结果列表的适配器
public class ZimeitiSearchAdapter extends AppAdapter<GuanzhuChannelEntity> {

    /**
     * True unless the two-argument constructor passes false. In that case every row hides its
     * check area.
     */
    private boolean showSubBtn = true; // 是否显示订阅按钮

    public ZimeitiSearchAdapter(Context context) {
        super(context);
    }

    public ZimeitiSearchAdapter(Context context, boolean showSubBtn) {
        super(context);
        this.showSubBtn = showSubBtn;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder type serves all rows, whatever the view type.
        return new ZimeitiViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    private final class ZimeitiViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ZimeitiViewHolder() {
            super(R.layout.jd_item_zimeiti);
        }

        @Override
        public void onBindView(int position) {
            ImageView itemLogo = findViewById(R.id.item_zimeiti_logo);
            TextView itemName = findViewById(R.id.item_zimeiti_name);
            TextView itemDesc = findViewById(R.id.item_zimeiti_desc);
            RoundRelativeLayout itemCheckLayout = findViewById(R.id.item_zimeiti_checklayout);
            ImageView itemCheck = findViewById(R.id.item_zimeiti_check);

            // GONE removes the check area from the row's layout entirely instead of just hiding
            // it.
            itemCheckLayout.setVisibility(showSubBtn ? View.VISIBLE : View.GONE);
            // A positive fav date gives the theme's primary color and the white check. Zero or
            // below gives the literal color and the gray check. Both branches always set the
            // background and the icon, so recycled rows are fully reset.
            if (getItem(position).getFavDate() > 0) {
                itemCheckLayout.getDelegate().setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                itemCheck.setImageResource(R.mipmap.check_white);
            } else {
                itemCheckLayout.getDelegate().setBackgroundColor(Color.parseColor("#F1F3F4"));
                itemCheck.setImageResource(R.mipmap.check_gray);
            }

            itemName.setText(getItem(position).getChannelName());
            itemDesc.setText(getItem(position).getChannelName());
            // Glide shows the default channel logo as the placeholder and as the error image, then
            // center-crops the result into the logo view.
            Glide.with(getContext())
                    .load(getItem(position).getChannelLogo())
                    .error(R.mipmap.default_channellogo)
                    .placeholder(R.mipmap.default_channellogo)
                    .centerCrop()
                    .into(itemLogo);
        }
    }
}
