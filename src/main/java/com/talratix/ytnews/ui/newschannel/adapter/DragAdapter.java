/*
 * Adapts a list of channel entities to grid cells for the channel editor, showing each name, with
 * the leading fixed channels in hint colour. The list is the one passed in, not a copy, and every
 * add, remove or exchange changes it and notifies the grid. During a drag, exchange records where
 * the dragged channel now sits, and while setShowDropItem(false) is in effect that cell is drawn
 * invisible until dropping turns it back on.
 */
package com.talratix.ytnews.ui.newschannel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;

import java.util.List;

/**
 * 频道格子的适配器：DragGridView 拖动时交换顺序，拖动中的格子在放下前不显示
 */
public class DragAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's own list; getChannelList hands it back, so its final order is what gets saved.
     */
    private final List<NewsChannelEntity> mChannelList;

    /** 前几个固定的频道，不能拖动也不能移除 */
    private int mTopFixed;

    /** 放下后是否显示拖动的格子 */
    private boolean mShowDropItem = true;
    /** 拖动中的格子当前所在的位置 */
    private int mHoldPosition = -1;

    public DragAdapter(Context context, List<NewsChannelEntity> channelList, int topFixed) {
        mContext = context;
        mChannelList = channelList;
        mTopFixed = topFixed;
    }

    @Override
    public int getCount() {
        return mChannelList.size();
    }

    @Override
    public NewsChannelEntity getItem(int position) {
        return mChannelList.get(position);
    }

    /**
     * Returns the position itself, so ids change whenever channels move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次新建：DragGridView 的移动动画停留在旧的格子上，复用会带着位移
        View view = LayoutInflater.from(mContext).inflate(R.layout.jd_item_newschannel, parent, false);
        TextView textView = view.findViewById(R.id.text_item);
        textView.setText(getItem(position).getChannelname());
        textView.setTextColor(ContextCompat.getColor(mContext, position < mTopFixed ? R.color.common_text_hint_color : R.color.common_text_color));
        // Hides only the dragged channel's cell during a drag, leaving a gap where it will land.
        if (!mShowDropItem && position == mHoldPosition) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * 把 dragPosition 的频道移到 dropPosition，中间的频道依次让位
     */
    public void exchange(int dragPosition, int dropPosition) {
        // Records the new position before the move, so the redraw triggered below hides the cell
        // at its new place.
        mHoldPosition = dropPosition;
        // Removing first shifts later items down; for [A, B, C, D], exchange(1, 3) removes B to
        // give [A, C, D] and then inserts it at 3 to give [A, C, D, B].
        NewsChannelEntity channel = mChannelList.remove(dragPosition);
        mChannelList.add(dropPosition, channel);
        notifyDataSetChanged();
    }

    public void setShowDropItem(boolean show) {
        mShowDropItem = show;
    }

    /**
     * Appends at the end, used when a hidden channel joins the shown list.
     */
    public void addItem(NewsChannelEntity channel) {
        mChannelList.add(channel);
        notifyDataSetChanged();
    }

    public void addItem(int position, NewsChannelEntity channel) {
        mChannelList.add(position, channel);
        notifyDataSetChanged();
    }

    /**
     * Returns the removed channel so the caller can add it to the other adapter in one step.
     */
    public NewsChannelEntity removeItem(int position) {
        NewsChannelEntity channel = mChannelList.remove(position);
        notifyDataSetChanged();
        return channel;
    }

    public List<NewsChannelEntity> getChannelList() {
        return mChannelList;
    }
}
