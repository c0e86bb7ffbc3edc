package com.dradarel.expertclient.uis.widgets.taglayout;

import android.view.View;

/**
 * 类描述：标签布局的点击事件监听接口
 */
public interface OnItemClickListener {

    /**
     * 点击事件
     * @param v 被点击的view
     * @param position 被点击的view的位置
     */
    void onItemClick(View v, int position);
}
