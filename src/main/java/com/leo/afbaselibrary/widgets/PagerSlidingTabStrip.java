/*
 * A horizontally scrolling row of TextView tabs that mirrors a ViewPager's adapter. setViewPager
 * stores the pager, listens for page selection and builds the tabs. notifyDataSetChanged recreates
 * one tab per adapter page, and each tab's click selects its page. mCurrent is shared by the page
 * listener, updateTabs (text colors) and onDraw (dividers plus an underline under the current
 * tab). The pager's adapter must be set before setViewPager, and a change in page count needs
 * notifyDataSetChanged.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;

/**
 * 与 ViewPager 联动的标题栏：点击标题切换页面，选中的标题变色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * ITEM_MATCH：标题平分宽度；ITEM_WRAP：标题按内容宽度排列
     */
    public enum TabAddWay {
        /**
         * ITEM_MATCH gives each tab width 0 with weight 1; ITEM_WRAP lets each tab take its text
         * width.
         */
        ITEM_MATCH, ITEM_WRAP
    }

    /**
     * The scroll view's only child; it holds the tabs in page order.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private TabAddWay mTabAddWay = TabAddWay.ITEM_MATCH;
    private boolean mDrawDivider = true;
    private float mUnderlineHeight;
    private int mTextSize;
    /**
     * Index of the selected page, used for text colors and the underline.
     */
    private int mCurrent;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the full width when the tabs are narrower, which
        // the ITEM_MATCH weights need.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; the dividers and the underline need it.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default underline height of 2 dp.
        mUnderlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setTabAddWay(TabAddWay tabAddWay) {
        mTabAddWay = tabAddWay;
        // Tabs are rebuilt because their layout params depend on the mode; this does nothing
        // before a pager is linked.
        notifyDataSetChanged();
    }

    public void setDrawDivider(boolean drawDivider) {
        mDrawDivider = drawDivider;
        invalidate();
    }

    public void setUnderlineHeight(float px) {
        mUnderlineHeight = px;
        invalidate();
    }

    /**
     * @param px 文字大小，单位像素
     */
    public void setTextSize(int px) {
        mTextSize = px;
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tab click calls setCurrentItem, which leads here, so both swipes and clicks
                // update colors and scroll.
                mCurrent = position;
                updateTabs();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the tab is centered: with a strip 400 wide and a tab at left 500
                    // that is 100 wide, the scroll is 350, which places the tab at 150..250.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        mCurrent = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Cleared first, so the strip stays empty when there is no adapter.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // mTextSize is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own position.
                    mPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = mTabAddWay == TabAddWay.ITEM_MATCH
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, params);
        }
        // Colors are recomputed against mCurrent; if mCurrent is beyond the tab count, no tab is
        // highlighted.
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == mCurrent ? R.color.afbase_tab_text_selected : R.color.afbase_tab_text_normal));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (mDrawDivider) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.afbase_tab_text_normal));
            // Stopping at count - 1 leaves no divider after the last tab. Each divider is 1 px
            // wide and covers the middle half of the height: for a height of 48, from 12 to 36.
            for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight() - 1, height / 4f, tab.getRight(), height * 3 / 4f, mPaint);
            }
        }
        // getChildAt returns null for an index out of range, for example when there are no tabs,
        // and then no underline is drawn.
        View current = mTabsContainer.getChildAt(mCurrent);
        if (current != null && mUnderlineHeight > 0) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.afbase_tab_text_selected));
            canvas.drawRect(current.getLeft(), height - mUnderlineHeight, current.getRight(), height, mPaint);
        }
    }
}
