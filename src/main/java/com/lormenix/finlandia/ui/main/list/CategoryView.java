/*
 * Draws one menu entry as a row with a name and an optional icon, and decides what a tap on it
 * does. A caller creates it through build, which inflates the row layout and binds the views, then
 * calls bindTo with a Category and the login flag. Depending on the action type, a tap starts a
 * mail chooser, posts a logout event, hands a URL or a navigation request to the
 * AdapterCallbackInterface, or does nothing.
 */
package com.lormenix.finlandia.ui.main.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.BusEvent;
import com.lormenix.finlandia.data.model.menu.Category;
import com.lormenix.finlandia.util.RxEventBus;
import com.lormenix.finlandia.util.ViewUtil;

@SuppressLint("ViewConstructor") public final class CategoryView extends LinearLayout {
  @BindView(R.id.text_category_name) TextView mTextCategoryName;

  @BindView(R.id.layout_item) LinearLayout mLayoutItem;

  @BindView(R.id.navigationIv) ImageView navigationIv;

  private final AdapterCallbackInterface mAdapterCallbackInterface;

  public CategoryView(Context context, AdapterCallbackInterface adapterCallbackInterface) {
    super(context);
    mAdapterCallbackInterface = adapterCallbackInterface;
  }

  public static CategoryView build(Context context,
      AdapterCallbackInterface adapterCallbackInterface) {
    // The view is created in code rather than from XML, so onFinishInflate is called by hand here;
    // the row layout and the bound fields do not exist until it runs.
    CategoryView view = new CategoryView(context, adapterCallbackInterface);
    view.onFinishInflate();
    return view;
  }

  @Override protected void onFinishInflate() {
    // The layout must be inflated into this view before ButterKnife.bind, because binding looks up
    // the required child ids and fails if they are absent.
    inflate(getContext(), R.layout.item_category, this);
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void bindTo(final Category category, boolean loginUser) {
    mTextCategoryName.setText(category.getName());
    // Without a thumbnail, no image request is made for the icon view.
    if (category.getThumbnail() != null) {
      Glide.with(getContext())
          .load(category.getThumbnail())
          .override(ViewUtil.dpToPx(20), ViewUtil.dpToPx(20))
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(navigationIv);
    }

    mLayoutItem.setOnClickListener(v -> {
      switch (category.getActionType()) {
        case EMAIL:
          Intent intent =
              new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@video-lessons.example", null));
          getContext().startActivity(Intent.createChooser(intent, category.getName()));
          break;
        case LINK:
          mAdapterCallbackInterface.itemOnClicked(category.getLink());
          break;
        case LOGIN:
          mAdapterCallbackInterface.itemOnClicked(Constants.getLoginUrl());
          break;
        // SETTING depends on loginUser: true asks the callback to navigate, while false sends the
        // login URL, as LOGIN does.
        case SETTING:
          if (loginUser) {
            mAdapterCallbackInterface.navigateToActivity();
          } else {
            mAdapterCallbackInterface.itemOnClicked(Constants.getLoginUrl());
          }
          break;
        case LOGOUT:
          RxEventBus.getInstance().post(new BusEvent.UserLogout());
          break;
        default:
          break;
      }
    });
  }
}
