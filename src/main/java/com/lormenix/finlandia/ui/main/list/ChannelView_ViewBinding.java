/*
 * Fills ChannelView's four annotated fields from the inflated layout for ButterKnife and nulls
 * them on unbind. With the one-argument constructor, the view itself is the source searched for
 * the ids.
 */
package com.lormenix.finlandia.ui.main.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.finlandia.R;

public final class ChannelView_ViewBinding implements Unbinder {
  private ChannelView target;

  @UiThread public ChannelView_ViewBinding(ChannelView target) {
    this(target, target);
  }

  @UiThread public ChannelView_ViewBinding(ChannelView target, View source) {
    this.target = target;

    target.channelNameTv = Utils.findRequiredViewAsType(source, R.id.channelNameTv, "field 'channelNameTv'", TextView.class);
    target.categoryRootLayout = Utils.findRequiredViewAsType(source, R.id.categoryRootLayout, "field 'categoryRootLayout'", LinearLayout.class);
    // The divider fields are plain View, so these lookups check only that the id exists, not the
    // view's type; the first two lookups also require a TextView and a LinearLayout.
    target.dividerLayout = Utils.findRequiredView(source, R.id.dividerLayout, "field 'dividerLayout'");
    target.dividerLayout2 = Utils.findRequiredView(source, R.id.dividerLayout2, "field 'dividerLayout2'");
  }

  @Override public void unbind() {
    ChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelNameTv = null;
    target.categoryRootLayout = null;
    target.dividerLayout = null;
    target.dividerLayout2 = null;
  }
}
