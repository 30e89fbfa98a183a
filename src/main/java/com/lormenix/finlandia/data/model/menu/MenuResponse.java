package com.lormenix.finlandia.data.model.menu;

/**
 * The API's answer to a menu request: a code (200 on success), a message and the menu.
 */
public class MenuResponse {
    private int code;
    private String message;
    private MenuResult result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MenuResult getResult() {
        return result;
    }
}
