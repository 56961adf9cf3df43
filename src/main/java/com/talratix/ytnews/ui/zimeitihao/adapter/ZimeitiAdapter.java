/*
 * Binds a list of NewsNavJson items into rows of the jd_item_zimeiti layout, stacked vertically by
 * a LinearLayoutManager. The base AppAdapter holds the data. onCreateViewHolder makes a holder for
 * each row, and onBindView fills that holder again from getItem(position) on every bind. The
 * showSubBtn flag is fixed at construction and decides for every row whether the check area
 * appears. Each item's fav date decides how that area is styled.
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
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.util.ThemeColorUtil;

// 子媒体列表的适配器
public class ZimeitiAdapter extends AppAdapter<NewsNavJson> {

    /**
     * Defaults to true, so the one-argument constructor shows the check area on every row. Only
     * the two-argument constructor can turn it off.
     */
    private boolean showSubBtn = true; // 是否显示订阅按钮

    public ZimeitiAdapter(Context context) {
        super(context);
    }

    public ZimeitiAdapter(Context context, boolean showSubBtn) {
        super(context);
        this.showSubBtn = showSubBtn;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because this list has a single row layout.
        return new ZimeitiViewHolder();
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Wraps one inflated row and looks up its child views again on every bind.
     */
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

            // GONE rather than INVISIBLE, so a hidden check area takes no space in the row.
            itemCheckLayout.setVisibility(showSubBtn ? View.VISIBLE : View.GONE);
            // A fav date above zero takes the theme's primary color with the white check. Zero or
            // a negative value falls through to the literal color with the gray check. Both
            // branches set the background and the icon, so a recycled row never keeps the previous
            // item's look.
            if (getItem(position).getFavDate() > 0) {
                itemCheckLayout.getDelegate().setBackgroundColor(ThemeColorUtil.getColor(getContext(), R.attr.colorPrimary));
                itemCheck.setImageResource(R.mipmap.check_white);
            } else {
                itemCheckLayout.getDelegate().setBackgroundColor(Color.parseColor("#F1F3F4"));
                itemCheck.setImageResource(R.mipmap.check_gray);
            }

            itemName.setText(getItem(position).getChannelName());
            itemDesc.setText(getItem(position).getDescription());
            // Glide shows the default channel logo while loading and again if loading fails, then
            // center-crops the image into the view.
            Glide.with(getContext())
                    .load(getItem(position).getChannelLogo())
                    .error(R.mipmap.default_channellogo)
                    .placeholder(R.mipmap.default_channellogo)
                    .centerCrop()
                    .into(itemLogo);
        }
    }
}
