/*
 * Connects ChangePwdDialog to its layout by finding each required view under a root view and
 * storing it in the dialog's fields. It also attaches click listeners that forward the close and
 * save taps to closeDialog and setSaveBtnTv. A lookup whose id is missing or has the wrong widget
 * type throws at once, so layout mismatches surface while binding. unbind reverses all of this and
 * may run only once.
 */
package com.lormenix.finlandia.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormenix.finlandia.R;

public class ChangePwdDialog_ViewBinding implements Unbinder {
  private ChangePwdDialog target;

  /**
   * The clicked views are kept here so unbind can still detach their listeners after the dialog's
   * fields are nulled.
   */
  private View closeIvView;
  private View saveBtnTvView;

  @UiThread
  public ChangePwdDialog_ViewBinding(ChangePwdDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdDialog_ViewBinding(final ChangePwdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'closeDialog'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on close reaches
    // closeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.currentPwdEtv = Utils.findRequiredViewAsType(source, R.id.currentPwdEtv, "field 'currentPwdEtv'", EditText.class);
    target.newPwdEtv = Utils.findRequiredViewAsType(source, R.id.newPwdEtv, "field 'newPwdEtv'", EditText.class);
    target.errorMsgTv = Utils.findRequiredViewAsType(source, R.id.errorMsgTv, "field 'errorMsgTv'", TextView.class);
    target.newPwdConfirmEtv = Utils.findRequiredViewAsType(source, R.id.newPwdConfirmEtv, "field 'newPwdConfirmEtv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveBtnTv, "field 'saveBtnTv' and method 'setSaveBtnTv'");
    target.saveBtnTv = Utils.castView(view, R.id.saveBtnTv, "field 'saveBtnTv'", TextView.class);
    saveBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaveBtnTv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.currentPwdEtv = null;
    target.newPwdEtv = null;
    target.errorMsgTv = null;
    target.newPwdConfirmEtv = null;
    target.saveBtnTv = null;

    // Detaching the listeners stops the views from calling back into a dialog whose fields are
    // already null.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    saveBtnTvView.setOnClickListener(null);
    saveBtnTvView = null;
  }
}
