/*
 * Supplies a tag layout with one clickable TextView per category and keeps a single-choice
 * selection across those views. Each generated view is remembered in tvGroup, so selecting by
 * click, id or index reaches only views already generated; the chosen Category is kept in
 * selectCategory for getSelectedCategory.
 */
package com.dradarel.expertclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.uis.widgets.taglayout.TagProvider;
import com.dradarel.expertclient.utils.CategoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:问答分类
 */
public class CategoryAdapter extends TagProvider implements
        View.OnClickListener {
    List<Category> categoryList;
    Category selectCategory;
    /**
     * Every TextView handed out by generateTextView, in the order generated; the select and
     * unselect methods walk this list.
     */
    List<TextView> tvGroup;
    Context mContext;

    public CategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.mContext = context;
        this.tvGroup = new ArrayList<>();
    }

    /**
     * An index outside categoryList is ignored and the current selection stays as it is; otherwise
     * the id found there goes to selectById.
     */
    public void selectByIndex(int index) {
        if (categoryList != null) {
            try {
                selectById(categoryList.get(index).getObjectId());
            } catch (IndexOutOfBoundsException e) {

            }
        }


    }


    @Override
    public TextView generateTextView(int position) {
        Category category = categoryList.get(position);
        TextView textView = CategoryUtil.generateTextView(mContext, category);
        textView.setOnClickListener(this);
        tvGroup.add(textView);
        return textView;
    }


    public void unselectAll() {
        for (TextView tv : tvGroup) {
            tv.setSelected(false);
        }
    }

    public int getIndex(Category category) {
        return categoryList.indexOf(category);
    }

    /**
     * Clears every view, then marks those whose tag Category has this id; the cast assumes each
     * view's tag is a Category. If no view matches, all stay unselected while selectCategory keeps
     * its earlier value.
     */
    public void selectById(long id) {
        if (categoryList != null) {
            unselectAll();
            for (TextView tv : tvGroup) {
                Category category = (Category) tv.getTag();
                if (category.getObjectId() == id) {
                    tv.setSelected(true);
                    selectCategory = category;
                }
            }
        }


    }

    @Override
    public int getMarginHorizontal() {
        return CategoryUtil.paddingVertical;
    }

    @Override
    public int getMarginVertical() {
        return CategoryUtil.paddingVertical;
    }


    public Category getSelectedCategory() {
        return selectCategory;
    }


    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public void onClick(View v) {
        unselectAll();
        v.setSelected(true);
        selectCategory = (Category) v.getTag();
    }
}
