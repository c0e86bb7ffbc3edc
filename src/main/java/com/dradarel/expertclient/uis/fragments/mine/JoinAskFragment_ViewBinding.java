/*
 * Connects JoinAskFragment's stateLayout field to the StateLayout with id
 * collection_article_stateLayout inside a given view, and clears that link again on unbind.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class JoinAskFragment_ViewBinding<T extends JoinAskFragment> implements Unbinder {
    protected T target;

    @UiThread
    public JoinAskFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or is not a StateLayout.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.collection_article_stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.stateLayout = null;
        this.target = null;
    }
}
