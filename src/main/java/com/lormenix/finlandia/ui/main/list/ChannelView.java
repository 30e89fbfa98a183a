/*
 * Draws one menu group: an optional title or a pair of dividers, followed by one CategoryView row
 * per category. It is built in code through build and refilled by bindTo each time the list binds
 * it to a MenuModel. The AdapterCallbackInterface and the login flag are handed on to every row,
 * so taps reach the same callback.
 */
package com.lormenix.finlandia.ui.main.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.finlandia.R;
import com.lormenix.finlandia.data.model.menu.LinkTypeEnum;
import com.lormenix.finlandia.data.model.menu.MenuModel;

import org.apache.commons.collections4.CollectionUtils;

@SuppressLint("ViewConstructor")
public final class ChannelView extends LinearLayout {
  @BindView(R.id.channelNameTv) TextView channelNameTv;
  @BindView(R.id.categoryRootLayout) LinearLayout categoryRootLayout;
  @BindView(R.id.dividerLayout) View dividerLayout;
  @BindView(R.id.dividerLayout2) View dividerLayout2;

  private final AdapterCallbackInterface adapterCallbackInterface;

  public ChannelView(Context context, AdapterCallbackInterface adapterCallbackInterface) {
    super(context);
    this.adapterCallbackInterface = adapterCallbackInterface;
  }

  public static ChannelView build(Context context, AdapterCallbackInterface adapterCallbackInterface) {
    ChannelView view = new ChannelView(context, adapterCallbackInterface);
    view.onFinishInflate();
    return view;
  }

  @Override protected void onFinishInflate() {
    inflate(getContext(), R.layout.item_channel, this);
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  /**
   * 채널에 대한 뷰 설정
   * @param model Channel 정보 모델
   * @param loginUser 로그인 여부
   **/
  public void bindTo(MenuModel model, boolean loginUser) {
    // ETC groups show only the two dividers and no title; every other link type hides both
    // dividers and shows the title only when the name is not null.
    if (model.getLinkType() == LinkTypeEnum.ETC) {
      channelNameTv.setVisibility(GONE);
      dividerLayout.setVisibility(VISIBLE);
      dividerLayout2.setVisibility(VISIBLE);
    } else {
      channelNameTv.setVisibility(model.getName() != null ? VISIBLE : GONE);
      dividerLayout.setVisibility(GONE);
      dividerLayout2.setVisibility(GONE);
    }

    channelNameTv.setText(model.getName());
    // Rows from an earlier bind are removed first, since the view may be reused for another group
    // and would otherwise keep adding rows.
    categoryRootLayout.removeAllViews();
    // add category view
    if (CollectionUtils.isNotEmpty(model.getCategories())) {
      for (int i = 0; i < model.getCategories().size(); i++) {
        CategoryView categoryView = CategoryView.build(getContext(), adapterCallbackInterface);
        categoryView.bindTo(model.getCategories().get(i), loginUser);
        categoryRootLayout.addView(categoryView);
      }
    }
  }
}
