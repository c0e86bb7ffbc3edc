/*
 * Adapter for a list with one row layout. The constructor registers a single delegate that accepts
 * every item and forwards binding to the subclass's convert.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * 只有一种行布局的适配器
 */
public abstract class BaseAdapter<T> extends MultiItemTypeAdapter<T> {

    public BaseAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // Registered first, so it gets view type 0. Because it accepts every item, it is picked
        // before any delegate with a larger type.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(CommonHolder holder, T t, int position) {
                BaseAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(CommonHolder holder, T t, int position);
}
