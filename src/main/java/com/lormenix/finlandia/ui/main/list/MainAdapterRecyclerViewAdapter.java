/*
 * Feeds the main menu list: item 0 is a header showing the user, and each following item is a menu
 * group. setData rebuilds the list from a MenuResult and records the user, whose presence also
 * serves as the login flag passed to every group.
 */
package com.lormenix.finlandia.ui.main.list;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.finlandia.data.model.menu.MenuModel;
import com.lormenix.finlandia.data.model.menu.MenuResult;
import com.lormenix.finlandia.data.model.user.UserResult;
import com.lormenix.finlandia.ui.base.BaseRecyclerViewAdapter;
import com.lormenix.finlandia.ui.base.ViewWrapper;

import java.util.ArrayList;

public class MainAdapterRecyclerViewAdapter
    extends BaseRecyclerViewAdapter<MenuModel, View> {
  /**
   * View type of the header item; any other type value is drawn as a ChannelView.
   */
  private static final int USER_INFO = 1;

  private final AdapterCallbackInterface callbackInterface;
  private UserResult userResult;

  public MainAdapterRecyclerViewAdapter(AdapterCallbackInterface adapterCallbackInterface) {
    this.callbackInterface = adapterCallbackInterface;
    items = new ArrayList<>();
  }

  public void setData(MenuResult menuResult) {
    items.clear();
    // The header model goes in before the menus, so with three menus the list holds four items and
    // menu index 0 sits at position 1.
    items.add(new MenuModel().setType(USER_INFO));
    if (menuResult.getUser() != null) {
      userResult = menuResult.getUser();
    } else {
      userResult = null;
    }
    items.addAll(menuResult.getMenus());
    notifyDataSetChanged();
  }

  @Override protected View onCreateItemView(ViewGroup parent, int viewType) {
    switch (viewType) {
      case USER_INFO:
        return UserInfoView.build(parent.getContext(), callbackInterface);
      default:
        return ChannelView.build(parent.getContext(), callbackInterface);
    }
  }

  @Override public void onBindViewHolder(ViewWrapper<View> holder, int position) {
    switch (holder.getItemViewType()) {
      case USER_INFO:
        ((UserInfoView) holder.getView()).bindTo(userResult);
        break;
      // Passes the item at this position, and true only when setData found a user.
      default:
        ((ChannelView) holder.getView()).bindTo(items.get(position), userResult != null);
        break;
    }
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).getType();
  }
}
