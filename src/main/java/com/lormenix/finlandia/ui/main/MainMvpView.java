/*
 * Callbacks that MainPresenter drives on the main screen: showing the menu, purchase results,
 * login, logout, cookie updates and leaving.
 */
package com.lormenix.finlandia.ui.main;

import com.lormenix.finlandia.data.model.menu.MenuResult;
import com.lormenix.finlandia.ui.base.MvpView;

public interface MainMvpView  extends MvpView {

    void showMenu(MenuResult result);

    void userLeave();

    void purchaseSuccess(String url);

    void logout();

    void loginAction(String loginKey);
    void setCookie(String loginKey);
}
