package com.lormenix.finlandia.data.model.user;

import com.lormenix.finlandia.data.model.menu.Category;

import java.util.List;

/**
 * The signed-in user's block of the drawer: the user and the user's own entries.
 */
public class UserResult {
    private User user;
    /**
     * The user's own entries for the signed-in block; null when the API sends none.
     */
    private List<Category> categories;

    public User getUser() {
        return user;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
