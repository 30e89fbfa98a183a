/*
 * Connects CategoryView's three annotated fields to their child views for ButterKnife and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of another type throws
 * while binding instead of leaving a null field.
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

public final class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  @UiThread public CategoryView_ViewBinding(CategoryView target) {
    this(target, target);
  }

  @UiThread public CategoryView_ViewBinding(CategoryView target, View source) {
    this.target = target;

    target.navigationIv = Utils.findRequiredViewAsType(source, R.id.navigationIv, "field 'navigationIv'", ImageView.class);
    target.mTextCategoryName = Utils.findRequiredViewAsType(source, R.id.text_category_name, "field 'mTextCategoryName'", TextView.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
  }

  @Override public void unbind() {
    CategoryView target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationIv = null;
    target.mTextCategoryName = null;
    target.mLayoutItem = null;
  }
}
