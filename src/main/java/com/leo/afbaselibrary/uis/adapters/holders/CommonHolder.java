/*
 * ViewHolder that looks up child views by id once and caches them. Its chainable setters each
 * fetch a view through getView and change it.
 */
package com.leo.afbaselibrary.uis.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * 通用 ViewHolder，缓存行内的 View
 */
public class CommonHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonHolder(View itemView) {
        super(itemView);
    }

    public static CommonHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new CommonHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A missing id stores null, so that id is searched again on each call.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 文字为空时隐藏该 View，否则显示
     */
    public CommonHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // Null or empty text clears the view and hides it with GONE, so it takes no space. Any
        // other text makes the view visible again, which matters when a recycled row was hidden.
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 文字为空时也保持显示
     */
    public CommonHolder setTextNotHide(int viewId, String text) {
        TextView tv = getView(viewId);
        // Null becomes empty text, and the view is always made visible.
        tv.setText(text == null ? "" : text);
        tv.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public CommonHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonHolder setCircleImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Uses the row view's own context rather than the adapter's.
        GlideUtils.loadCircleImage(itemView.getContext(), url, iv);
        return this;
    }
}
