/*
 * Supplies the fade pair for a view switch: each call builds a new 300 ms AlphaAnimation, from
 * transparent to opaque on show and the reverse on hide.
 */
package com.leo.afbaselibrary.widgets.emptyprovider;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 淡入淡出
 */
public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public Animation hideAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }
}
