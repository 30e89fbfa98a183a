package com.lormenix.finlandia.data.model.menu;

/**
 * What tapping a drawer entry does.
 */
public enum ActionTypeEnum {
    /**
     * Gson maps the JSON name to a constant; an unknown name reads as null.
     */
    EMAIL, LINK, LOGIN, SETTING, LOGOUT
}
