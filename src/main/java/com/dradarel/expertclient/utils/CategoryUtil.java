/*
 * Builds styled tag TextViews for Category objects from each category's color string: an outlined
 * white background with colored text when unselected, and a filled colored background with white
 * text when selected. Sizes come from dimension resources read through the App instance when the
 * class is first loaded, so App must already exist before any member is used.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.application.App;
import com.dradarel.expertclient.entity.Category;

public class CategoryUtil {


    /**
     * Used by setTextSize below, which TextView interprets in sp.
     */
    public static final int textSize = 12;
    /**
     * Pixel values from dimension resources; getDimensionPixelOffset truncates them to int.
     */
    public static final int strokeWidth = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_stroke_width);
    public static final int roundRadius = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.default_stroke_corners_radius);
    public static final int paddingVertical = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.spacing_four);
    public static final int paddingHorizontal = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.spacing_small);
    /**
     * 获取自定义selector
     *
     * @param color 标签颜色
     * @return 选中/未选中两种状态的背景
     */
    public static StateListDrawable getSelector(int color) {
        StateListDrawable drawableList = new StateListDrawable();
        // The two states exclude each other, so their order does not change which drawable is
        // shown.
        drawableList.addState(new int[]{-android.R.attr.state_selected}, getUnSelect(color));
        drawableList.addState(new int[]{android.R.attr.state_selected}, getSelect(color));
        return drawableList;
    }

    /**
     * 获取标签textView
     *
     * @param context  上下文
     * @param category 标签分类
     * @return 标签textView
     */
    public static TextView generateTextView(Context context, Category category) {
        TextView textView = new TextView(context);
        textView.setText(category.getName());
        textView.setTextSize(textSize);
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(para);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // Throws IllegalArgumentException if the category color is not in a form Color.parseColor
        // accepts, such as #RRGGBB.
        int color = Color.parseColor(category.getColor());
        // White text when selected so it shows on the filled background, and the category color
        // otherwise, matching getSelector.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected},
                },
                new int[]{
                        Color.WHITE,
                        color
                }
        );
        textView.setTextColor(colorStateList);
        // Each view gets a new selector, because each pair of drawables carries a single color.
        textView.setBackgroundDrawable(getSelector(color));
        // Code holding the view can get the Category back through getTag.
        textView.setTag(category);
        return textView;
    }

    public static GradientDrawable getSelect(int color) {
        GradientDrawable select = new GradientDrawable();
        // A filled shape with rounded corners and no stroke.
        select.setCornerRadius(roundRadius);
        select.setColor(color);
        return select;
    }


    public static GradientDrawable getUnSelect(int color) {
        GradientDrawable unselect = new GradientDrawable();
        // Colored outline on white, the unselected look.
        unselect.setStroke(strokeWidth, color);
        unselect.setColor(Color.WHITE);
        unselect.setCornerRadius(roundRadius);
        return unselect;
    }

    /**
     * Gives an existing view only the unselected look, with a plain color instead of a state list,
     * so it does not change when selected.
     */
    public static TextView setCategory(@NonNull Category category, @NonNull TextView textView) {
        // When category is null the view is returned unchanged.
        if (category != null) {
            textView.setText(category.getName());
            int color = Color.parseColor(category.getColor());
            textView.setTextColor(color);
            textView.setBackgroundDrawable(getUnSelect(color));
        }
        return textView;
    }


}
