/*
 * Screen with a title bar. init fills the title from getTitleText, wires the back view to this
 * click handler, then calls initViews, so subclasses set up their own views after the header.
 */
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.R;

/**
 * 带标题栏（layout_header）的页面：标题取 getTitleText()，返回键关闭页面
 */
public abstract class BaseHeaderActivity extends BaseActivity implements View.OnClickListener {

    protected TextView tvTitle;

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        // 有的页面没有标题栏
        tvTitle = findViewById(R.id.pre_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(getTitleText());
        }
        View back = findViewById(R.id.pre_v_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        initViews(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled here; a subclass that overrides onClick must call super to
        // keep back working.
        if (v.getId() == R.id.pre_v_back) {
            onBackPressed();
        }
    }
}
