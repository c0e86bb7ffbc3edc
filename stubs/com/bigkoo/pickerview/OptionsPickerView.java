/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView), written from the app's
 * callers: a dialog of one to three linked NumberPicker columns. "确定" hands the chosen indices to
 * the OnOptionsSelectListener. An item shows IPickerViewData.getPickerViewText(), else toString().
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean cyclic1, cyclic2, cyclic3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private int select1, select2, select3;
    private AlertDialog dialog;
    private NumberPicker wheel1, wheel2, wheel3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * options2Items.get(i) belongs to the i-th first-level item, options3Items.get(i).get(j) to
     * its j-th second-level item.
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        // The lists are only kept for the next show(), so a dialog that is already open keeps its
        // old columns; the library instead refills its wheels as soon as this is called.
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    /**
     * The indices are only kept for the next show(), so the wheels of an open dialog don't move;
     * the library moves its wheels to the new indices as soon as this is called.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        Context context = builder.context;
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        wheel1 = addWheel(columns, builder.cyclic1);
        wheel2 = items2 == null ? null : addWheel(columns, builder.cyclic2);
        wheel3 = items3 == null ? null : addWheel(columns, builder.cyclic3);

        fill(wheel1, items1, select1);
        refreshSecond(select2, select3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond(0, 0);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshThird(0);
                }
            });
        }

        AlertDialog.Builder db = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        select1 = wheel1.getValue();
                        select2 = wheel2 == null ? 0 : wheel2.getValue();
                        select3 = wheel3 == null ? 0 : wheel3.getValue();
                        if (builder.listener != null) {
                            builder.listener.onOptionsSelect(select1, select2, select3,
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                        }
                    }
                });
        if (builder.title != null && builder.title.length() > 0) {
            db.setTitle(builder.title);
        }
        dialog = db.create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private NumberPicker addWheel(LinearLayout parent, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTag(cyclic);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void refreshSecond(int pos2, int pos3) {
        if (wheel2 != null) {
            int i = wheel1.getValue();
            fill(wheel2, i < items2.size() ? items2.get(i) : null, pos2);
        }
        refreshThird(pos3);
    }

    private void refreshThird(int pos3) {
        if (wheel3 != null) {
            int i = wheel1.getValue();
            int j = wheel2 == null ? 0 : wheel2.getValue();
            List<? extends List<T>> level = i < items3.size() ? items3.get(i) : null;
            fill(wheel3, level != null && j < level.size() ? level.get(j) : null, pos3);
        }
    }

    /** An empty column shows one blank row, index 0. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int k = 0; k < n; k++) {
            Object item = items.get(k);
            texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
        wheel.setValue(selected >= 0 && selected < texts.length ? selected : 0);
    }
}
