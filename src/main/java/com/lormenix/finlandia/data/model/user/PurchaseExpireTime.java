package com.lormenix.finlandia.data.model.user;

/**
 * Days left on the user's purchase; empty for a free user.
 */
public class PurchaseExpireTime {
    /**
     * Gson runs the default constructor, so the value stays empty when the JSON has no days field.
     */
    private String days = "";

    public String getDays() {
        return days;
    }
}
