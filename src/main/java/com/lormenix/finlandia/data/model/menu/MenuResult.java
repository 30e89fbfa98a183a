package com.lormenix.finlandia.data.model.menu;

import com.lormenix.finlandia.data.model.user.UserResult;

import java.util.List;

/**
 * The drawer's content: the signed-in user's block (null when signed out), the channels and the
 * etc block.
 */
public class MenuResult {
    /**
     * Gson leaves it null for a signed-out user, so check it before calling getUser.
     */
    private UserResult user;
    private List<MenuModel> menus;
    private EtcModel etc;

    public UserResult getUser() {
        return user;
    }

    public List<MenuModel> getMenus() {
        return menus;
    }

    public EtcModel getEtc() {
        return etc;
    }
}
