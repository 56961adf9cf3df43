/*
 * A RecyclerView that shows a list of header views before the rows of the adapter it is given.
 * setAdapter hands that adapter to an internal wrapper and installs the wrapper instead. The
 * wrapper counts the headers first and shifts every real position and change notice by the header
 * count. It gives each header its own view type and passes holder and attach callbacks for real
 * rows on to the wrapped adapter. A GridLayoutManager gets a span lookup that makes each header
 * fill a whole row.
 */
package com.talratix.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部 View 的 RecyclerView：给的适配器被包在一个先放头部、再放数据的适配器里
 */
public final class WrapRecyclerView extends RecyclerView {

    /** 包装适配器 */
    private final WrapRecyclerAdapter mWrapAdapter = new WrapRecyclerAdapter();

    /** 原适配器 */
    private RecyclerView.Adapter<?> mRealAdapter;

    public WrapRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The RecyclerView always holds the wrapper. Passing null leaves a list made of headers only.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mRealAdapter = adapter;
        mWrapAdapter.setRealAdapter(mRealAdapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * Returns the adapter the caller set, not the wrapper, although the positions the RecyclerView
     * reports still count the headers.
     */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return mRealAdapter;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only the lookup that is current when the manager is set gets wrapped. A lookup set on
        // the manager afterwards replaces this one, and headers then lose their full row.
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layout;
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the whole row. Other positions are shifted before the old
                    // lookup is asked, so with 2 headers, position 5 asks for item 3.
                    if (position < getHeaderViewsCount()) {
                        return manager.getSpanCount();
                    }
                    return lookup.getSpanSize(position - getHeaderViewsCount());
                }
            });
        }
    }

    /**
     * 添加头部 View
     */
    public void addHeaderView(View view) {
        // Adding a view that is already present does nothing. Otherwise the whole list is
        // refreshed, because every real position moves.
        if (!mWrapAdapter.mHeaderViews.contains(view)) {
            mWrapAdapter.mHeaderViews.add(view);
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (mWrapAdapter.mHeaderViews.remove(view)) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mWrapAdapter.mHeaderViews.size();
    }

    /**
     * 包装适配器：头部在前，原适配器的条目在后
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class WrapRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

        /** 头部条目的类型从这里往下数，避开原适配器的类型 */
        private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE >> 1;

        // Header order is display order. The outer class edits this list directly and then sends
        // the notification itself.
        private final List<View> mHeaderViews = new ArrayList<>();

        private RecyclerView.Adapter mRealAdapter;
        private RecyclerView mRecyclerView;

        // Forwards the wrapped adapter's change notices with positions moved past the headers.
        // With 2 headers, an insert at real position 0 becomes an insert at position 2.
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(mHeaderViews.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(mHeaderViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(mHeaderViews.size() + fromPosition, mHeaderViews.size() + toPosition);
            }
        };

        private void setRealAdapter(RecyclerView.Adapter adapter) {
            // Setting the same adapter again keeps the current observer registration and skips the
            // refresh.
            if (mRealAdapter == adapter) {
                return;
            }
            // The old adapter stops feeding notices and is told it left the RecyclerView. The new
            // one is registered and told it joined. The attach and detach calls happen only while
            // the wrapper itself is attached.
            if (mRealAdapter != null) {
                mRealAdapter.unregisterAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onDetachedFromRecyclerView(mRecyclerView);
                }
            }
            mRealAdapter = adapter;
            if (mRealAdapter != null) {
                mRealAdapter.registerAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onAttachedToRecyclerView(mRecyclerView);
                }
            }
            notifyDataSetChanged();
        }

        private int getRealCount() {
            return mRealAdapter == null ? 0 : mRealAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + getRealCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Each header gets its own type, counting down from HEADER_VIEW_TYPE. Header 0 gets
            // HEADER_VIEW_TYPE and header 1 gets one less, so one header's holder is never reused
            // for another header.
            if (position < mHeaderViews.size()) {
                return HEADER_VIEW_TYPE - position;
            }
            return mRealAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reverses the type given to a header. For a non-negative real type the difference is
            // negative, so the call falls through to the wrapped adapter.
            int index = HEADER_VIEW_TYPE - viewType;
            if (index >= 0 && index < mHeaderViews.size()) {
                View view = mHeaderViews.get(index);
                // A View can have only one parent, so the header is first taken out of any group
                // it is already in.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // A header inflated without a parent has no layout params; it spans the list.
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, so an empty anonymous subclass wraps the header.
                return new ViewHolder(view) {};
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Headers carry their own content and are never bound.
            if (position < mHeaderViews.size()) {
                return;
            }
            mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position < mHeaderViews.size()) {
                return;
            }
            mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Kept so that setRealAdapter can attach or detach an adapter swapped in later.
            mRecyclerView = recyclerView;
            if (mRealAdapter != null) {
                mRealAdapter.onAttachedToRecyclerView(recyclerView);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mRecyclerView = null;
            if (mRealAdapter != null) {
                mRealAdapter.onDetachedFromRecyclerView(recyclerView);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Header types are at or below HEADER_VIEW_TYPE, so only holders of real rows reach
            // the wrapped adapter's window and recycle callbacks.
            if (mRealAdapter != null && holder.getItemViewType() > HEADER_VIEW_TYPE) {
                mRealAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (mRealAdapter != null && holder.getItemViewType() > HEADER_VIEW_TYPE) {
                mRealAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (mRealAdapter != null && holder.getItemViewType() > HEADER_VIEW_TYPE) {
                mRealAdapter.onViewRecycled(holder);
            }
        }
    }
}
