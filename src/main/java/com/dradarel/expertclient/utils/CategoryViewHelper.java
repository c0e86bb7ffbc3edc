/*
 * Keeps a group of category TextViews and gives each a color resource by matching its text against
 * the tax, property and finance labels; any other text gets the all color. Each view is stored
 * under a Holder with its two colors and a selected flag. selectView(TextView) clears every view
 * and then selects the matching one, so afterwards exactly one view shows as selected. The labels
 * are read from App when the class loads.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.application.App;

import java.util.HashMap;
import java.util.Map;

public class CategoryViewHelper {

    public static final String TAXATION = App.getInstance().getString(R.string.tax);
    public static final String PROPERTY = App.getInstance().getString(R.string.property);
    public static final String FINANCE = App.getInstance().getString(R.string.financial);
    public static final String ALL= App.getInstance().getString(R.string.all);

    protected Context mContext;

    /**
     * Holder keeps Object identity for equals and hashCode, so each addView call adds a new entry,
     * even for a view already added.
     */
    protected Map<Holder, TextView> map = new HashMap<>();

    public CategoryViewHelper(Context context) {
        mContext = context;
        init();
    }

    /**
     * HashMap order is unspecified, so if several holders are selected any one of them may be
     * returned; null when none is.
     */
    public TextView getSelectedView() {
        for (Holder h : map.keySet()) {
            if (h.isSelected) {
                return map.get(h);
            }
        }
        return null;
    }

    public void addView(TextView textView) {
        String str = (String) textView.getText();
        Holder holder = new Holder();
        if (str.equals(TAXATION)) {
            holder.unSelectColor = ContextCompat.getColor(mContext, R.color.colorTax);
            holder.isSelected=textView.isSelected();
        } else if (str.equals(PROPERTY)) {
            holder.unSelectColor = ContextCompat.getColor(mContext, R.color.colorProperty);
            holder.isSelected=textView.isSelected();
        } else if (str.equals(FINANCE)) {
            holder.unSelectColor = ContextCompat.getColor(mContext, R.color.colorFinance);
            holder.isSelected=textView.isSelected();
        } else {
            // Any text that matches none of the three labels, including the all label, gets
            // colorAll.
            holder.unSelectColor = ContextCompat.getColor(mContext, R.color.colorAll);
            holder.isSelected=textView.isSelected();
        }
        // Selected text is always white, whatever the category.
        holder. selectColor= Color.WHITE;
        map.put(holder, textView);
    }

    public void addViews(TextView... textViews) {
        for (TextView v : textViews) {
            addView(v);
        }
    }

    /**
     * Empty hook that runs inside the constructor, before the field initializers of a subclass
     * have run.
     */
    protected void init() {

    }

    public void unSelectAll() {
        for (Holder h : map.keySet()) {
            unSelectView(h);
        }
    }

    private void unSelectView(Holder h) {
        h.isSelected = false;
        // Only the selected state and text color change; the background is left alone.
        map.get(h).setSelected(false);
        map.get(h).setTextColor(h.unSelectColor);
    }

    private void selectView(Holder h) {
        h.isSelected = true;
        map.get(h).setSelected(true);
        map.get(h).setTextColor(h.selectColor);
    }

    public void selectView(TextView textView) {
        // A view that was never added is ignored and the current selection stays.
        if (map.values().contains(textView)) {
            unSelectAll();
            for (Holder h : map.keySet()) {
                // Every holder for this view is selected, which matters if the view was added more
                // than once.
                if (map.get(h).equals(textView)) {
                    selectView(h);
                }
            }
        }
    }


    private class Holder {
        /**
         * Set in addView and updated by selectView and unSelectView, so getSelectedView reports
         * the view selected now.
         */
        boolean isSelected;
        int unSelectColor;
        int selectColor;
    }
}
