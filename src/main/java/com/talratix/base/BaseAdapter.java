/*
 * Base RecyclerView adapter that keeps the context and the attached RecyclerView and hands
 * resource lookups to the context. It sends item clicks, item long clicks and clicks on child
 * views, found by id, to their listeners. onBindViewHolder records the position in the holder,
 * makes the holder the listener of each view that has a registered listener, then calls the
 * subclass's onBindView. A listener set after a holder is bound takes effect at that holder's next
 * bind. ViewHolder is an inner class so it can reach the adapter's listeners, context and
 * RecyclerView.
 */
package com.talratix.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：条目和子 View 的点击、长按，以及 ViewHolder 的布局加载
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final Context mContext;

    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
        // A null context fails at once, since the resource helpers and layout inflation all use
        // it.
        if (mContext == null) {
            throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Stored before onBindView so the subclass and later clicks see this bind's position; it
        // changes only at the next bind.
        holder.mPosition = position;
        // Rewired at every bind because listeners may have been added since the holder was last
        // bound.
        holder.bindListeners();
        holder.onBindView(position);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public String getString(int id) {
        return mContext.getString(id);
    }

    public String getString(int id, Object... formatArgs) {
        return mContext.getString(id, formatArgs);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Held so that callbacks and inflation by layout id can pass it; it is null before attach
        // and after detach.
        mRecyclerView = recyclerView;
        // 没有设置布局管理器时用默认的
        if (mRecyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            // A subclass may return null from generateDefaultLayoutManager to leave the
            // RecyclerView without a layout manager.
            if (layoutManager != null) {
                mRecyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * 默认的布局管理器，子类可以换成别的
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        // A second listener for the same id replaces the first.
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * NO_POSITION (-1) until the first bind, which the range check in the click handlers
         * rejects.
         */
        int mPosition = RecyclerView.NO_POSITION;

        public ViewHolder(int id) {
            // The RecyclerView is passed as parent only to build layout params and is not attached
            // to; if the adapter is not yet attached it is null, and the root's XML layout params
            // are then not applied.
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 数据绑定
         */
        public abstract void onBindView(int position);

        /**
         * 本条目在适配器数据中的位置
         */
        public final int getViewHolderPosition() {
            return mPosition;
        }

        public final View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public final <V extends View> V findViewById(int id) {
            // The cast is unchecked, so asking for the wrong view type fails with a
            // ClassCastException at the caller's assignment.
            return (V) itemView.findViewById(id);
        }

        void bindListeners() {
            if (mItemClickListener != null) {
                // The holder itself is the listener, so one onClick tells item and child clicks
                // apart by comparing the view.
                itemView.setOnClickListener(this);
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
            if (mChildClickListeners != null) {
                for (int i = 0; i < mChildClickListeners.size(); i++) {
                    View childView = findViewById(mChildClickListeners.keyAt(i));
                    // Child ids missing from this item's layout are skipped.
                    if (childView != null) {
                        childView.setOnClickListener(this);
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            int position = getViewHolderPosition();
            // Drops stale clicks; for example, a holder bound at position 5 and clicked after the
            // data shrank to 3 items.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // A click on the whole item goes to the item listener only; any other view is looked
            // up by its id.
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            if (mChildClickListeners != null) {
                OnChildClickListener listener = mChildClickListeners.get(view.getId());
                if (listener != null) {
                    listener.onChildClick(mRecyclerView, view, position);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getViewHolderPosition();
            if (position < 0 || position >= getItemCount()) {
                return false;
            }
            if (view == itemView && mItemLongClickListener != null) {
                return mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
            }
            // False leaves the long press unconsumed.
            return false;
        }
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {

        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
