/*
 * Bottom navigation: a vertical layout with a fragment container filling the height left above a
 * fixed-height tab bar. addTab appends a tab item and a holder recording its title, position,
 * fragment class and icons. Every selection path (click, setCurrentSelectedTab,
 * onRestoreInstanceState) runs showTab, which in one transaction adds or shows the chosen tab's
 * fragment, hides the others and recolors every item. Fragments are looked up by their title tag
 * in the Activity's support FragmentManager, so the context must be a FragmentActivity.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项卡：上面是碎片容器，下面是选项卡栏。碎片以选项卡标题为 tag 添加、显示、隐藏
 */
public class TabStripView extends LinearLayout {

    /**
     * Bundle key holding the selected index.
     */
    private static final String KEY_SELECTED = "afbase_tab_selected";

    private final FrameLayout mContainer;
    private final LinearLayout mTabBar;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private OnTabSelectedListener mTabSelectedListener;
    /**
     * Stays -1 until the first showTab; a saved -1 is restored as 0.
     */
    private int mSelected = -1;

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContainer = new FrameLayout(context);
        // The container needs an id so transactions can add fragments into it.
        mContainer.setId(R.id.afbase_tab_container);
        // Height 0 with weight 1 fills the space the tab bar leaves.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mTabBar = new LinearLayout(context);
        mTabBar.setOrientation(HORIZONTAL);
        mTabBar.setBackgroundColor(ContextCompat.getColor(context, R.color.afbase_tab_bar_bg));
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.afbase_tab_bar_height)));
    }

    public void addTab(Class<?> fragmentClass, TabParam param) {
        final ViewHolder holder = new ViewHolder();
        // The title doubles as the fragment tag, so two tabs with the same title would share one
        // fragment.
        holder.tag = param.title;
        // The index equals the tab's position in the bar and in mHolders.
        holder.index = mHolders.size();
        holder.fragmentClass = fragmentClass;
        holder.param = param;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.afbase_tab_item, mTabBar, false);
        // backgroundColor is a color resource id; 0 keeps the layout's own background.
        if (param.backgroundColor != 0) {
            item.setBackgroundColor(ContextCompat.getColor(getContext(), param.backgroundColor));
        }
        holder.icon = item.findViewById(R.id.afbase_tab_icon);
        holder.title = item.findViewById(R.id.afbase_tab_title);
        holder.title.setText(param.title);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(holder.index);
            }
        });
        mTabBar.addView(item);
        mHolders.add(holder);
        // New tabs are drawn unselected until showTab runs.
        updateTab(holder, false);
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    /**
     * 选中选项卡（显示对应碎片）并通知监听
     */
    public void setCurrentSelectedTab(int index) {
        // Out-of-range indexes are ignored and the listener is not called.
        if (index < 0 || index >= mHolders.size()) {
            return;
        }
        showTab(index);
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(mHolders.get(index));
        }
    }

    private void showTab(int index) {
        if (mHolders.isEmpty()) {
            return;
        }
        // The cast throws ClassCastException for contexts that are not a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment shown = null;
        for (ViewHolder holder : mHolders) {
            // After the Activity is recreated, the manager already holds fragments under these
            // tags, so they are reused instead of being added twice.
            Fragment fragment = fm.findFragmentByTag(holder.tag);
            if (holder.index == index) {
                if (fragment == null) {
                    // Created by class name, which needs a public no-argument constructor.
                    fragment = Fragment.instantiate(getContext(), holder.fragmentClass.getName());
                    ft.add(R.id.afbase_tab_container, fragment, holder.tag);
                } else {
                    ft.show(fragment);
                }
                shown = fragment;
            } else if (fragment != null) {
                ft.hide(fragment);
                // Hidden fragments are told they are no longer visible to the user.
                fragment.setUserVisibleHint(false);
            }
            updateTab(holder, holder.index == index);
        }
        // Allowing state loss keeps a tab switch after onSaveInstanceState from throwing, though
        // that transaction can then be lost.
        ft.commitAllowingStateLoss();
        // 碎片据此知道自己对用户可见（消息页此时刷新角标）；提交之后才说，新加的碎片先建好视图
        shown.setUserVisibleHint(true);
        // Recorded for onSaveInstanceState.
        mSelected = index;
    }

    private void updateTab(ViewHolder holder, boolean selected) {
        holder.icon.setImageResource(selected ? holder.param.iconSelectedResId : holder.param.iconResId);
        holder.title.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.afbase_tab_text_selected : R.color.afbase_tab_text_normal));
    }

    public BaseFragment getCurrentFragment(String tag) {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        // Returns null when no fragment has the tag, and throws ClassCastException if it is not a
        // BaseFragment.
        return (BaseFragment) fm.findFragmentByTag(tag);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_SELECTED, mSelected);
        }
    }

    /**
     * 恢复上次选中的选项卡，没有保存的状态时选中第一个（在 addTab 之后调用）
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing bundle, a saved -1, or an index beyond the current tab count all fall back to
        // 0.
        int index = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_SELECTED, 0);
        // Unlike setCurrentSelectedTab, this does not notify the listener.
        showTab(index < 0 || index >= mHolders.size() ? 0 : index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class ViewHolder {
        /**
         * Public so a listener can pass it to getCurrentFragment.
         */
        public String tag;
        int index;
        Class<?> fragmentClass;
        TabParam param;
        ImageView icon;
        TextView title;
    }

    public static class TabParam {
        int backgroundColor;
        int iconResId;
        int iconSelectedResId;
        String title;

        public TabParam(int backgroundColor, int iconResId, int iconSelectedResId, String title) {
            this.backgroundColor = backgroundColor;
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }
}
