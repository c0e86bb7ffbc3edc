/*
 * A pair of animations that a layout plays when it shows one view and hides another.
 */
package com.leo.afbaselibrary.widgets.emptyprovider;

import android.view.animation.Animation;

/**
 * StateLayout 切换视图时的显示/隐藏动画
 */
public interface ViewAnimProvider {

    Animation showAnimation();

    Animation hideAnimation();
}
