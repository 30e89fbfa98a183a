/*
 * Finds every view SettingActivity uses under a root view, stores each one in the activity's
 * matching field, and wires seven click handlers. Those handlers cover the profile picture,
 * language choice, push toggle, password, leave, save and toolbar back arrow. Any required id that
 * is missing, or that is of the wrong widget type where a cast is made, throws during
 * construction. unbind nulls the eighteen bound fields, then detaches the seven listeners, and
 * throws if called a second time.
 */
package com.lormenix.finlandia.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormenix.finlandia.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View profilePicLayoutView;
  private View chooseLangLayoutView;
  private View setPushIvView;
  private View setPasswordTvView;
  private View leaveTvView;
  private View saveBtnTvView;
  /**
   * The back arrow has no field in the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View toolbarBackArrowIvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    // Stored without a type cast, so any view type with this id is accepted.
    target.toolbarTicketIv = Utils.findRequiredView(source, R.id.toolbarTicketIv, "field 'toolbarTicketIv'");
    view = Utils.findRequiredView(source, R.id.profilePicLayout, "field 'profilePicLayout' and method 'profileClicked'");
    target.profilePicLayout = Utils.castView(view, R.id.profilePicLayout, "field 'profilePicLayout'", FrameLayout.class);
    profilePicLayoutView = view;
    // Debouncing drops rapid repeat clicks, so a double tap calls profileClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileClicked();
      }
    });
    target.userProfileIv = Utils.findRequiredViewAsType(source, R.id.userProfileIv, "field 'userProfileIv'", ImageView.class);
    // Plain-view lookups like this and the progress bar accept any widget type for the id.
    target.settingRoot = Utils.findRequiredView(source, R.id.settingRoot, "field 'settingRoot'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.chooseLangLayout, "field 'chooseLangLayout' and method 'chooseLang'");
    // Assigned straight from findRequiredView with no cast, since this field takes a plain View.
    target.chooseLangLayout = view;
    chooseLangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.setPushIv, "field 'setPushIv' and method 'setPush'");
    target.setPushIv = Utils.castView(view, R.id.setPushIv, "field 'setPushIv'", ImageView.class);
    setPushIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPush();
      }
    });
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    target.nickNameEtv = Utils.findRequiredViewAsType(source, R.id.nickNameEtv, "field 'nickNameEtv'", EditText.class);
    // Tapping this view calls the activity's setPassword() with no arguments, which is separate
    // from ChangePwdInterface's two-argument method.
    view = Utils.findRequiredView(source, R.id.setPasswordTv, "field 'setPasswordTv' and method 'setPassword'");
    target.setPasswordTv = Utils.castView(view, R.id.setPasswordTv, "field 'setPasswordTv'", TextView.class);
    setPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaveTv, "field 'leaveTv' and method 'leave'");
    target.leaveTv = Utils.castView(view, R.id.leaveTv, "field 'leaveTv'", TextView.class);
    leaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leave();
      }
    });
    // Shares the saveBtnTv id name with the password dialog's button, but each binding searches
    // only its own root, so this one calls userUpdate.
    view = Utils.findRequiredView(source, R.id.saveBtnTv, "field 'saveBtnTv' and method 'userUpdate'");
    target.saveBtnTv = Utils.castView(view, R.id.saveBtnTv, "field 'saveBtnTv'", TextView.class);
    saveBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userUpdate();
      }
    });
    target.prefLangTv = Utils.findRequiredViewAsType(source, R.id.prefLangTv, "field 'prefLangTv'", TextView.class);
    target.thumbnailTitleTv = Utils.findRequiredViewAsType(source, R.id.thumbnailTitleTv, "field 'thumbnailTitleTv'", TextView.class);
    target.nickNameTitleTv = Utils.findRequiredViewAsType(source, R.id.nickNameTitleTv, "field 'nickNameTitleTv'", TextView.class);
    target.languageTitleTv = Utils.findRequiredViewAsType(source, R.id.languageTitleTv, "field 'languageTitleTv'", TextView.class);
    target.setPushTitleTv = Utils.findRequiredViewAsType(source, R.id.setPushTitleTv, "field 'setPushTitleTv'", TextView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.toolbarBackArrowIv, "method 'backBtnClicked'");
    toolbarBackArrowIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be released along with the layout; the activity must not
    // touch them after unbind.
    target.toolbarTitleTv = null;
    target.toolbarTicketIv = null;
    target.profilePicLayout = null;
    target.userProfileIv = null;
    target.settingRoot = null;
    target.progressBar = null;
    target.chooseLangLayout = null;
    target.setPushIv = null;
    target.emailTv = null;
    target.nickNameEtv = null;
    target.setPasswordTv = null;
    target.leaveTv = null;
    target.saveBtnTv = null;
    target.prefLangTv = null;
    target.thumbnailTitleTv = null;
    target.nickNameTitleTv = null;
    target.languageTitleTv = null;
    target.setPushTitleTv = null;

    // Listeners are detached after the fields are cleared so no late click can call into the
    // unbound activity.
    profilePicLayoutView.setOnClickListener(null);
    profilePicLayoutView = null;
    chooseLangLayoutView.setOnClickListener(null);
    chooseLangLayoutView = null;
    setPushIvView.setOnClickListener(null);
    setPushIvView = null;
    setPasswordTvView.setOnClickListener(null);
    setPasswordTvView = null;
    leaveTvView.setOnClickListener(null);
    leaveTvView = null;
    saveBtnTvView.setOnClickListener(null);
    saveBtnTvView = null;
    toolbarBackArrowIvView.setOnClickListener(null);
    toolbarBackArrowIvView = null;
  }
}
