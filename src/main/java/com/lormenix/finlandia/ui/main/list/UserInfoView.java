/*
 * Draws the list header for the current user. When bindTo gets a UserResult, the header shows the
 * round profile image, nickname, remaining paid time and the user's own menu rows, and the frame
 * opens the my-page URL. When bindTo gets null, all of that is hidden and only a login button that
 * opens the login URL is shown. Like the other list views, it is created in code through build,
 * which inflates the layout and binds the fields before bindTo is called.
 */
package com.lormenix.finlandia.ui.main.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.model.user.UserResult;
import com.lormenix.finlandia.util.ViewUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.collections4.CollectionUtils;

public final class UserInfoView extends LinearLayout {
  @BindView(R.id.thumbnailIv) ImageView thumbnailIv;
  @BindView(R.id.nicknameTv) TextView nicknameTv;
  @BindView(R.id.leftTimeTv) TextView leftTimeTv;
  @BindView(R.id.user_info_frame) LinearLayout userInfoFrame;
  @BindView(R.id.navigationLayoutRoot) LinearLayout navigationLayoutRoot;
  @BindView(R.id.dividerLayout) View dividerLayout;
  @BindView(R.id.loginBtnLayout) View loginBtnLayout;
  @BindView(R.id.loginBtnTv) View loginBtnTv;

  /**
   * Set only by the constructor that takes a callback; the click listeners added in bindTo call
   * it.
   */
  private AdapterCallbackInterface adapterCallbackInterface;

  public UserInfoView(Context context, AdapterCallbackInterface adapterCallbackInterface) {
    super(context);
    this.adapterCallbackInterface = adapterCallbackInterface;
  }

  public UserInfoView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public static UserInfoView build(Context context, AdapterCallbackInterface adapterCallbackInterface) {
    UserInfoView view = new UserInfoView(context, adapterCallbackInterface);
    view.onFinishInflate();
    return view;
  }

  @Override protected void onFinishInflate() {
    inflate(getContext(), R.layout.layout_user_info, this);
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @SuppressLint("SetTextI18n") public void bindTo(UserResult userResult) {
    // Menu rows from an earlier bind are cleared first in both branches, so rebinding never
    // duplicates them.
    navigationLayoutRoot.removeAllViews();
    if (userResult != null) {
      // Both the memory cache and the disk cache are skipped, so the image is fetched again on
      // each bind; a failed load shows the default profile drawable.
      Glide.with(getContext())
          .load(userResult.getUser().getThumbnail())
          .override(ViewUtil.dpToPx(68), ViewUtil.dpToPx(68))
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .skipMemoryCache(true)
          .bitmapTransform(new CropCircleTransformation(getContext()))
          .error(R.drawable.profile_d)
          .into(thumbnailIv);

      // An empty days value marks a free user; otherwise the days are shown with a suffix. The
      // text language follows prefLang: only an exact match with the Korean language name picks
      // Korean, so a value such as "English" gives "Free User" or the "Days Left" form.
      if (userResult.getUser().getUserPurchaseExpireTime().getDays().isEmpty()) {
        if (userResult.getUser().getPrefLang().equals("한국어")) {
          leftTimeTv.setText("무료 유저");
        } else {
          leftTimeTv.setText("Free User");
        }
      } else {
        if (userResult.getUser().getPrefLang().equals("한국어")) {
          leftTimeTv.setText(userResult.getUser().getUserPurchaseExpireTime().getDays() + " 일 남음");
        } else {
          leftTimeTv.setText(userResult.getUser().getUserPurchaseExpireTime().getDays() + " Days Left");
        }
      }
      nicknameTv.setText(userResult.getUser().getNickname());

      loginBtnLayout.setVisibility(GONE);
      userInfoFrame.setVisibility(VISIBLE);
      navigationLayoutRoot.setVisibility(VISIBLE);

      // add category view
      if (CollectionUtils.isNotEmpty(userResult.getCategories())) {
        for (int i = 0; i < userResult.getCategories().size(); i++) {
          CategoryView categoryView = CategoryView.build(getContext(), adapterCallbackInterface);
          // Rows in the header are always bound as logged in, so a SETTING row navigates instead
          // of asking the user to log in.
          categoryView.bindTo(userResult.getCategories().get(i), true);
          navigationLayoutRoot.addView(categoryView);
        }
      }
      userInfoFrame.setOnClickListener(v -> adapterCallbackInterface.itemOnClicked(Constants.getMyPage()));
      dividerLayout.setVisibility(VISIBLE);
    } else {
      dividerLayout.setVisibility(GONE);
      loginBtnLayout.setVisibility(VISIBLE);
      userInfoFrame.setVisibility(GONE);
      navigationLayoutRoot.setVisibility(GONE);
      loginBtnTv.setOnClickListener(v -> adapterCallbackInterface.itemOnClicked(Constants.getLoginUrl()));
    }
  }
}
