/*
 * Binds FeedbackDetailActivity's view fields to views in a source view by id, and clears them on
 * unbind. The constructor looks up each id and casts it to the field's type. unbind sets those
 * fields back to null and drops the target reference.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.dradarel.expertclient.R;

public class FeedbackDetailActivity_ViewBinding<T extends FeedbackDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    protected T target;

    @UiThread
    public FeedbackDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. The quoted string names the field in that error.
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.feedback_detail_stateLayout, "field 'stateLayout'", StateLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.feedback_detail_title, "field 'title'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.feedback_detail_state, "field 'state'", TextView.class);
        target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_detail_content, "field 'feedback_content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.feedback_detail_time, "field 'time'", TextView.class);
        target.response_content = Utils.findRequiredViewAsType(source, R.id.feedback_detail_response_content, "field 'response_content'", TextView.class);
        target.response_time = Utils.findRequiredViewAsType(source, R.id.feedback_detail_response_time, "field 'response_time'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.feedback_detail_response_content_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stateLayout = null;
        target.title = null;
        target.state = null;
        target.feedback_content = null;
        target.time = null;
        target.response_content = null;
        target.response_time = null;
        target.layout = null;

        // Cleared last, so any later unbind hits the check above.
        this.target = null;
    }
}
