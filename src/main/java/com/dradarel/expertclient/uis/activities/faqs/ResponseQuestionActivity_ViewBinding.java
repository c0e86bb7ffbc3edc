/*
 * Adds the six header views of ResponseQuestionActivity on top of the inherited reply binding. The
 * super constructor binds the base fields first, and unbind clears the base fields before these.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class ResponseQuestionActivity_ViewBinding<T extends ResponseQuestionActivity> extends ResponseActivity_ViewBinding<T> {

    @UiThread
    public ResponseQuestionActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.avatar = Utils.findRequiredViewAsType(source, R.id.questioner_avatar, "field 'avatar'", ImageView.class);
        target.questionerName = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerName'", TextView.class);
        target.questionerDate = Utils.findRequiredViewAsType(source, R.id.question_date, "field 'questionerDate'", TextView.class);
        target.questionerType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionerType'", TextView.class);
        target.questionContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContent'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.response_scrollview, "field 'scrollView'", ScrollView.class);
    }

    /**
     * target is copied to a local before super.unbind, so the subclass fields can still be cleared
     * after the parent resets this.target. A second unbind fails inside super before touching any
     * field here.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.avatar = null;
        target.questionerName = null;
        target.questionerDate = null;
        target.questionerType = null;
        target.questionContent = null;
        target.scrollView = null;
    }
}
