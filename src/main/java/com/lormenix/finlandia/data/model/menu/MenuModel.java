package com.lormenix.finlandia.data.model.menu;

import java.util.List;

/**
 * One channel of the drawer with its entries; type is the adapter's view type, 0 for a channel.
 */
public class MenuModel {
    /**
     * transient keeps Gson from reading or writing it. It starts at 0 and only the app sets it.
     */
    private transient int type;
    private String name;
    private LinkTypeEnum linkType;
    private List<Category> categories;

    public int getType() {
        return type;
    }

    /**
     * Returns this so it can be chained after the list is read.
     */
    public MenuModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public LinkTypeEnum getLinkType() {
        return linkType;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
