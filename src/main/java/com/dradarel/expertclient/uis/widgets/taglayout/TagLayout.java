/*
 * Flow layout for tags. Children are placed left to right, and a child that would pass the right
 * edge starts a new row. onMeasure and onLayout apply the same break rule and margins, so the
 * drawn rows match the measured height. Gone children take no space or margin.
 */
package com.dradarel.expertclient.uis.widgets.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述：标签布局，标签按行排列，一行放不下时换行
 */
public class TagLayout extends ViewGroup {
    /**
     * Gap between tags in a row; the field below is the gap between rows. Both stay zero until
     * setAdapter sets them.
     */
    private int marginHorizontal;
    private int marginVertical;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置标签提供者：立即生成全部标签（每个位置一次），标签自己的点击监听保持不变
     */
    public void setAdapter(TagProvider provider) {
        // Old tags are removed first, so calling this again replaces the set instead of appending
        // to it.
        removeAllViews();
        marginHorizontal = provider.getMarginHorizontal();
        marginVertical = provider.getMarginVertical();
        for (int i = 0; i < provider.getCount(); i++) {
            addView(provider.generateTextView(i), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every tag lands on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 guard puts a tag wider than the row on a row of its own, without
            // an empty row before it. Example: with a limit of 300, margin 10 and widths 120, 120,
            // 80, the running widths are 120, then 250, then 340 > 300, so the third tag wraps.
            if (lineWidth > 0 && lineWidth + marginHorizontal + w > maxWidth) {
                // 换行
                height += lineHeight + marginVertical;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? marginHorizontal : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added here, because rows are otherwise counted only when a wrap
        // happens. With no visible children the height stays 0 plus padding.
        height += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Mirrors the measure rule. x already includes the previous tag's trailing margin, so
            // x + w > maxRight is the same test as lineWidth + margin + w > available width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + marginVertical;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + marginHorizontal;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
