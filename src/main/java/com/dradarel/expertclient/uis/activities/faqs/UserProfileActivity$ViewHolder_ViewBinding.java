/*
 * Binds the header views of UserProfileActivity.ViewHolder to views found in an inflated layout,
 * and clears them again on unbind. The constructor fills each field by resource id and type.
 * unbind nulls the same fields and then the target, so the binding can be cleared only once.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradarel.expertclient.R;

public class UserProfileActivity$ViewHolder_ViewBinding<T extends UserProfileActivity.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public UserProfileActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or if the view is not an
    // ImageView. The quoted field name appears in that error message.
    target.userPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'userPortrait'", ImageView.class);
    target.llProfessorInfo = Utils.findRequiredViewAsType(source, R.id.ll_professor_info, "field 'llProfessorInfo'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    target.tvProfessorAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_professor_auth_info, "field 'tvProfessorAuthInfo'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently nulling fields on an already released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userPortrait = null;
    target.llProfessorInfo = null;
    target.tvUserName = null;
    target.tvUserSign = null;
    target.userGender = null;
    target.userAge = null;
    target.userCity = null;
    target.tvProfessorAuthInfo = null;

    // Cleared last, after the fields, so the guard above sees the binding as spent from now on.
    this.target = null;
  }
}
