/*
 * Connects MainActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields, and attaches click and text listeners that call the activity's
 * handler methods. unbind reverses this: it nulls every field, detaches every listener and drops
 * its own references. Construct it once after the activity's content is set, and call unbind at
 * most once, because a second call throws.
 */
package com.lormenix.finlandia.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormenix.finlandia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These fields hold each view that got a listener, separately from the activity's fields, so
   * unbind can still detach the listeners after it has nulled the activity's copies.
   */
  private View view2131296467;

  private View view2131296473;

  private View view2131296474;

  private View view2131296475;

  private View view2131296472;

  private View view2131296464;

  private View view2131296466;

  /**
   * Kept so unbind can pass this same instance to removeTextChangedListener, which matches
   * listeners by instance.
   */
  private TextWatcher view2131296464TextWatcher;

  private View view2131296462;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an error that quotes its description string if the id is
    // missing from the layout or has the wrong view type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbarRoot = Utils.findRequiredView(source, R.id.toolbarRoot, "field 'toolbarRoot'");
    // Each interactive view follows the same steps: find it, cast it into the activity field,
    // remember it for unbind, then attach its handler.
    view = Utils.findRequiredView(source, R.id.toolbarMenuIv, "field 'toolbarMenuIv' and method 'setHomeMenuBtn'");
    target.toolbarMenuIv = Utils.castView(view, R.id.toolbarMenuIv, "field 'toolbarMenuIv'", ImageView.class);
    view2131296473 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click has been
    // handled, so a fast double tap calls setHomeMenuBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHomeMenuBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarBackArrowIv, "field 'toolbarBackArrowIv' and method 'setToolbarBackArrowIv'");
    target.toolbarBackArrowIv = Utils.castView(view, R.id.toolbarBackArrowIv, "field 'toolbarBackArrowIv'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackArrowIv();
      }
    });
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarSearchIv, "field 'toolbarSearchIv' and method 'showToolbarSearch'");
    target.toolbarSearchIv = Utils.castView(view, R.id.toolbarSearchIv, "field 'toolbarSearchIv'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToolbarSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarTicketIv, "field 'toolbarTicketIv' and method 'goToStore'");
    target.toolbarTicketIv = Utils.castView(view, R.id.toolbarTicketIv, "field 'toolbarTicketIv'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarShareIv, "field 'toolbarShareIv' and method 'shareAction'");
    target.toolbarShareIv = Utils.castView(view, R.id.toolbarShareIv, "field 'toolbarShareIv'", ImageView.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareAction();
      }
    });
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
    target.toolbarSearchRoot = Utils.findRequiredViewAsType(source, R.id.toolbarSearchRoot, "field 'toolbarSearchRoot'", LinearLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.searchIv, "field 'searchIv'", ImageView.class);
    // Only onTextChanged forwards to the activity. The before and after callbacks are empty on
    // purpose.
    view = Utils.findRequiredView(source, R.id.searchEtv, "field 'searchEtv' and method 'searchEtvWatcher'");
    target.searchEtv = Utils.castView(view, R.id.searchEtv, "field 'searchEtv'", EditText.class);
    view2131296464 = view;
    view2131296464TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the field's whole current text, not just the inserted part, so searchEtvWatcher
        // sees the full query on every keystroke.
        target.searchEtvWatcher(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296464TextWatcher);
    // The clear icon and the cancel text below use the same debounced click pattern as the toolbar
    // icons.
    view = Utils.findRequiredView(source, R.id.searchClearIv, "field 'searchClearIv' and method 'clearSearchEtv'");
    target.searchClearIv = Utils.castView(view, R.id.searchClearIv, "field 'searchClearIv'", ImageView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchEtv();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCancelTv, "field 'searchCancelTv' and method 'showToolbarBase'");
    target.searchCancelTv = Utils.castView(view, R.id.searchCancelTv, "field 'searchCancelTv'", TextView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToolbarBase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field first makes any later unbind call hit the
    // IllegalStateException instead of clearing the fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release these views once the layout is gone.
    target.webView = null;
    target.recyclerView = null;
    target.drawerLayout = null;
    target.progressBar = null;
    target.toolbarRoot = null;
    target.toolbarMenuIv = null;
    target.toolbarBackArrowIv = null;
    target.toolbarTitleTv = null;
    target.toolbarSearchIv = null;
    target.toolbarTicketIv = null;
    target.toolbarShareIv = null;
    target.logoIv = null;
    target.toolbarSearchRoot = null;
    target.searchIv = null;
    target.searchEtv = null;
    target.searchClearIv = null;
    target.searchCancelTv = null;

    // Removing the listeners matters because each anonymous listener captures target. Views that
    // outlive this binding would otherwise keep the activity alive.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    ((TextView) view2131296464).removeTextChangedListener(view2131296464TextWatcher);
    // The watcher is only dropped after it is removed from searchEtv above, because removal needs
    // the exact instance that was added.
    view2131296464TextWatcher = null;
    view2131296464 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
