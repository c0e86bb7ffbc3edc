/*
 * Binds SponsorAskFragment's stateLayout field to the StateLayout with id
 * collection_article_stateLayout inside a given view, and drops that reference on unbind.
 */
package com.dradarel.expertclient.uis.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class SponsorAskFragment_ViewBinding<T extends SponsorAskFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SponsorAskFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the view is absent or is not a StateLayout.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.collection_article_stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.stateLayout = null;
        this.target = null;
    }
}
