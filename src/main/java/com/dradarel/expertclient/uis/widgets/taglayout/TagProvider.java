package com.dradarel.expertclient.uis.widgets.taglayout;

import android.widget.TextView;

/**
 * 类描述：标签提供者
 */
public abstract class TagProvider {

    /**
     * 获取标签数量
     */
    public abstract int getCount();

    /**
     * 获取水平间隔
     */
    public abstract int getMarginHorizontal();

    /**
     * 获取垂直间隔
     */
    public abstract int getMarginVertical();

    /**
     * 获取TextView
     * @return 当前下标位置TextView（注意必须每次为新的TextView）
     * @param position 当前下标位置
     */
    public abstract TextView generateTextView(int position);

}
