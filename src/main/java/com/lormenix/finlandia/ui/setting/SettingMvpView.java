/*
 * Operations a settings screen implements so results can be displayed: user info, language titles,
 * the push flag, success notices for leaving, updating, password change and image upload, and a
 * menu map.
 */
package com.lormenix.finlandia.ui.setting;

import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.ui.base.MvpView;

import java.util.List;
import java.util.Map;

public interface SettingMvpView extends MvpView {

    void showUserInfo(User userInfo);

    void showLanguagePref(List<String> titles);

    void showPush(boolean pushSet);

    void showLeaveSuccess();

    void userUpdateSuccess();

    void passwordChangeSuccess();

    void imageUpLoadSuccess(String loadedImgPath);

    void setMenuMap(Map<String, String> setMap);
}
