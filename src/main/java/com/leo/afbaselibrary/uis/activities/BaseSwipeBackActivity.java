package com.leo.afbaselibrary.uis.activities;

/**
 * 二级页面的基类（带标题栏）
 */
public abstract class BaseSwipeBackActivity extends BaseHeaderActivity {
}
