/*
 * Connects UserInfoView's eight annotated fields to the views of the inflated layout for
 * ButterKnife and releases them on unbind. The first five lookups also check the view's class,
 * while the last three only require that the id exists. Every lookup is required, so a layout
 * lacking one of these ids makes binding throw.
 */
package com.lormenix.finlandia.ui.main.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.finlandia.R;

public final class UserInfoView_ViewBinding implements Unbinder {
  private UserInfoView target;

  /**
   * Binds against the view itself as the source, which fits build, where the layout has been
   * inflated directly into the view.
   */
  @UiThread public UserInfoView_ViewBinding(UserInfoView target) {
    this(target, target);
  }

  @UiThread public UserInfoView_ViewBinding(UserInfoView target, View source) {
    this.target = target;

    target.thumbnailIv = Utils.findRequiredViewAsType(source, R.id.thumbnailIv, "field 'thumbnailIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'nicknameTv'", TextView.class);
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.leftTimeTv, "field 'leftTimeTv'", TextView.class);
    target.userInfoFrame = Utils.findRequiredViewAsType(source, R.id.user_info_frame, "field 'userInfoFrame'", LinearLayout.class);
    target.navigationLayoutRoot = Utils.findRequiredViewAsType(source, R.id.navigationLayoutRoot, "field 'navigationLayoutRoot'", LinearLayout.class);
    target.dividerLayout = Utils.findRequiredView(source, R.id.dividerLayout, "field 'dividerLayout'");
    target.loginBtnLayout = Utils.findRequiredView(source, R.id.loginBtnLayout, "field 'loginBtnLayout'");
    target.loginBtnTv = Utils.findRequiredView(source, R.id.loginBtnTv, "field 'loginBtnTv'");
  }

  /**
   * The target reference is dropped before the fields are nulled, so a second unbind throws
   * IllegalStateException.
   */
  @Override public void unbind() {
    UserInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailIv = null;
    target.nicknameTv = null;
    target.leftTimeTv = null;
    target.userInfoFrame = null;
    target.navigationLayoutRoot = null;
    target.dividerLayout = null;
    target.loginBtnLayout = null;
    target.loginBtnTv = null;
  }
}
