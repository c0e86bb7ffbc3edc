/*
 * Three-level cascading picker over a tree of Linkage nodes. The constructor flattens the tree
 * into three index-aligned lists of display names for OptionsPickerView. On selection, the wheel
 * indices are mapped back into the same tree, and a missing level arrives as null. A missing child
 * list counts as empty throughout, and an empty top list makes showPicker() do nothing.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动选择器。第二、三级来自上一级的 getChildren()，文字取 toString()。
 * 选中后缺少的级别回调 null。
 */
public class ThreeLinkageUtil<T extends ThreeLinkageUtil.Linkage<T>> {

    /**
     * 联动的数据节点
     */
    public static abstract class Linkage<T> {
        /**
         * @return 下一级数据，null 表示没有下一级
         */
        public abstract List<T> getChildren();
    }

    /**
     * Receives the selected nodes and wheel indices. options2Item and options3Item are null when
     * that level has no entry at the index.
     */
    public interface OnCompanyCategorySelectListener<T> {
        void onCompanyCategorySelect(T options1Item, T options2Item, T options3Item, int position1, int position2, int position3, View view);
    }

    private final List<T> data;
    private final OptionsPickerView<String> pickerView;

    public ThreeLinkageUtil(Context context, List<T> data, final OnCompanyCategorySelectListener<T> listener) {
        // A null list becomes an empty one, so later size checks and loops need no null test.
        this.data = data == null ? new ArrayList<T>() : data;
        List<String> options1 = new ArrayList<>();
        List<List<String>> options2 = new ArrayList<>();
        List<List<List<String>>> options3 = new ArrayList<>();
        // 每一级都按下标对齐，没有下级时放空列表
        for (T item : this.data) {
            // String.valueOf shows a null node as "null" instead of throwing.
            options1.add(String.valueOf(item));
            List<String> names2 = new ArrayList<>();
            List<List<String>> names3 = new ArrayList<>();
            for (T child : childrenOf(item)) {
                names2.add(String.valueOf(child));
                List<String> names = new ArrayList<>();
                for (T grandChild : childrenOf(child)) {
                    names.add(String.valueOf(grandChild));
                }
                names3.add(names);
            }
            options2.add(names2);
            options3.add(names3);
        }
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int p1, int p2, int p3, View v) {
                // A null listener or an index outside the top list ends the callback without
                // notifying anyone.
                if (listener == null || p1 < 0 || p1 >= ThreeLinkageUtil.this.data.size()) {
                    return;
                }
                T o1 = ThreeLinkageUtil.this.data.get(p1);
                T o2 = itemAt(childrenOf(o1), p2);
                // Example: for a top node with no children, options2 holds an empty list, so p2
                // finds nothing, o2 is null and o3 is also null.
                T o3 = o2 == null ? null : itemAt(childrenOf(o2), p3);
                listener.onCompanyCategorySelect(o1, o2, o3, p1, p2, p3, v);
            }
        }).setTitleText("")
                .setCyclic(false, false, false)
                .<String>build();
        pickerView.setPicker(options1, options2, options3);
    }

    public void showPicker() {
        if (!data.isEmpty()) {
            pickerView.show();
        }
    }

    private List<T> childrenOf(T item) {
        List<T> children = item == null ? null : item.getChildren();
        return children == null ? new ArrayList<T>() : children;
    }

    private T itemAt(List<T> list, int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }
}
