/*
 * RecyclerView adapter that picks a delegate for each row. Each delegate is stored under a view
 * type, and getItemViewType asks them in turn which one takes the item. onCreateViewHolder
 * inflates that delegate's layout. onBindViewHolder lets the delegate bind the row, then sets
 * click and long-click handlers that report the item at the holder's current position.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * 多种行布局的 RecyclerView 适配器，每种行由一个 ItemViewDelegate 负责
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {
    protected Context mContext;
    protected List<T> mItems;

    /**
     * Maps view type to delegate. SparseArrayCompat keeps keys sorted, so walking by index runs in
     * ascending view type.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> mDelegates = new SparseArrayCompat<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mItems = datas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Starts at the current count and steps up past taken keys. With delegates at 0 and 5, the
        // next one gets 2.
        int viewType = mDelegates.size();
        while (mDelegates.get(viewType) != null) {
            viewType++;
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // An explicit view type may not be reused.
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        // Delegates are asked in ascending view type, and the first that accepts wins; if none
        // accepts, this throws.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position = " + position);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonHolder.createViewHolder(parent.getContext(), parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // The view type is computed again here, so the same delegate that chose the layout binds
        // the row.
        mDelegates.get(getItemViewType(position)).convert(holder, mItems.get(position), position);
        // 在绑定时设置监听：外层包装的适配器会在绑定前设置自己的监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so inserts or
                // removals since binding are respected. A holder no longer in the adapter gives a
                // negative position and is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos >= 0 && pos < getItemCount()) {
                    mOnItemClickListener.onItemClick(v, holder, mItems.get(pos), pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemLongClickListener != null && pos >= 0 && pos < getItemCount()) {
                    return mOnItemLongClickListener.onItemLongClick(v, holder, mItems.get(pos), pos);
                }
                // Returning false leaves the long press unhandled.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }
}
