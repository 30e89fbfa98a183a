/*
 * One drawer entry read from the menu response. Gson fills in a label, an image address, a link,
 * and the action type that a tap triggers, which it parses into the enum.
 */
package com.lormenix.finlandia.data.model.menu;

/**
 * One drawer entry.
 */
public class Category {
    private String name;
    private String thumbnail;
    private String link;
    private ActionTypeEnum actionType;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public ActionTypeEnum getActionType() {
        return actionType;
    }
}
