/*
 * Keeps one list of items for a RecyclerView adapter and pairs each change to it with the matching
 * notify call, so the rows shown stay in step with the data. The adapter holds the very list
 * passed to setData, not a copy. addData, clearData and the item methods change that list in
 * place, so the caller's list changes too. A null list counts as empty for the count and for
 * getItem, and the item add methods create an ArrayList on first use.
 */
package com.talratix.ytnews.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratix.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中 RecyclerView 适配器的基类，持有一个数据列表
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The count comes from getCount, so a null list shows no rows.
        return getCount();
    }

    /**
     * 数据总数
     */
    public int getCount() {
        if (mDataSet == null) {
            return 0;
        }
        return mDataSet.size();
    }

    /**
     * 设置新的数据
     */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 在末尾追加一组数据
     */
    public void addData(List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mDataSet == null || mDataSet.size() == 0) {
            // An empty or null list is replaced by the given one and the whole view is refreshed;
            // from then on the given list is the one later adds change.
            setData(data);
        } else {
            mDataSet.addAll(data);
            // The range starts where the new items begin: with 5 items held and 3 added, the size
            // is 8 after addAll, so start 8 - 3 = 5 and count 3 insert rows 5 to 7.
            notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
        }
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.size() == 0) {
            return;
        }
        // Clears the held list in place, and that list is the one the caller passed to setData or
        // addData.
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (mDataSet == null) {
            return null;
        }
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        addItem(mDataSet.size(), item);
    }

    public void addItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // A position at or past the end appends instead, and the notified row becomes the real
        // index: with 4 items, addItem(10, x) puts x at 4 and notifies row 4.
        if (position < mDataSet.size()) {
            mDataSet.add(position, item);
        } else {
            mDataSet.add(item);
            position = mDataSet.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(int id) {
            super(id);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
